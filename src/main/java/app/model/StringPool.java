package app.model;

/**
 * Stand-in for the project's hidden-string decoder. The strings stay hidden: each method hands back
 * the text it is given, undecoded, so every hidden string is empty at run time.
 */
public final class StringPool {

    private StringPool() {
    }

    /**
     * All three methods return text as given; key is never read, and a null text stays null.
     */
    public static String decode(String text, int key) {
        return text;
    }

    public static String decodeLabel(String text, int key) {
        return text;
    }

    public static String decodeLine(String text, int key) {
        return text;
    }
}
