package app.model;

/**
 * Stand-in for the project's hidden-string decoder. The strings stay hidden: each method hands back
 * the text it is given, undecoded, so every hidden string is empty at run time.
 */
public final class StringDecoder3 {

    private StringDecoder3() {
    }

    /**
     * Both methods return text unchanged and never read key; a null text comes back as null.
     */
    public static String decodeChained(String text, int key) {
        return text;
    }

    public static String decodeIndexed(String text, int key) {
        return text;
    }
}
