/*
 * Checked failure with a cause; ResourceBytes.read turns decryption failures into null.
 */
package app.model;

public class LoadException extends Exception {

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
