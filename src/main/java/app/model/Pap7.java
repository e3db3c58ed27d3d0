package app.model;

/**
 * Stand-in for the project's hidden-string decoder. The strings stay hidden: each method hands back
 * the text it is given, undecoded, so every hidden string is empty at run time.
 */
public final class Pap7 {

    private Pap7() {
    }

    /**
     * Every method here returns text unchanged and ignores key, so callers get back what they
     * pass.
     */
    public static String Ee(String text, int key) {
        return text;
    }

    public static String QHo(String text, int key) {
        return text;
    }

    public static String oL(String text, int key) {
        return text;
    }

    public static String zII(String text, int key) {
        return text;
    }
}
