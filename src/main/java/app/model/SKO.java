package app.model;

/**
 * Stand-in for the project's hidden-string decoder. The strings stay hidden: each method hands back
 * the text it is given, undecoded, so every hidden string is empty at run time.
 */
public final class SKO {

    private SKO() {
    }

    /**
     * Every method here returns text unchanged and ignores key, so callers get back what they
     * pass.
     */
    public static String Fq(String text, int key) {
        return text;
    }

    public static String I(String text, int key) {
        return text;
    }

    public static String RA(String text, int key) {
        return text;
    }

    public static String zW(String text, int key) {
        return text;
    }
}
