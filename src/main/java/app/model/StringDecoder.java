package app.model;

/**
 * Stand-in for the project's hidden-string decoder. The strings stay hidden: each method hands back
 * the text it is given, undecoded, so every hidden string is empty at run time.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Every method here returns text exactly as given and ignores key; none of them changes the
     * string passed in.
     */
    public static String decode(String text, int key) {
        return text;
    }

    public static String decodeFastLcg(String text, int key) {
        return text;
    }

    public static String decodeLcg(String text, int key) {
        return text;
    }

    public static String decodeMasked(String text, int key) {
        return text;
    }

    public static String decodeShiftAdd(String text, int key) {
        return text;
    }

    public static String decodeText(String text, int key) {
        return text;
    }

    public static String decodeXorShift(String text, int key) {
        return text;
    }
}
