package app.model;

public final class ApiEndpoints {
    /** The system property that points the client at the cosmetics API. */
    private static final String BASE_URL_PROPERTY = "cosmetics.api.url";

    private ApiEndpoints() {
    }

    /**
     * Read on each call; when the property is unset, the local address applies.
     */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/api");
    }
}
