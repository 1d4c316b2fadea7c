package com.daltevel.mmcarsdb.util;

/**
 * Server addresses, request-signing keys, search index names and the contact numbers.
 * Every base URL is read on each call from the system property "mmcarsdb.server" (default
 * http://127.0.0.1:8080/), so a test can point the app at the port its server took.
 */
public class Constant {

    /**
     * Base64 of the MD5 of an empty body: the Content-MD5 of a request without a body.
     */
    public static final String EMPTY_MD5_HASH = "1B2M2Y8AsgTpgAmY7PhCfg==";

    /**
     * Which flow opened the phone verification screen: "register_phone", "reset_password",
     * "update_phone", or "" when none has been set.
     */
    private static String twillioCalledBy = "";

    /**
     * The server's base URL, always ending with "/".
     */
    public static String getServer() {
        String server = System.getProperty("mmcarsdb.server", "http://127.0.0.1:8080/");
        return server.endsWith("/") ? server : server + "/";
    }

    // The signing interceptors cut the request URI from "/v2/", so both of these must contain it.
    public static String getEndPoint() {
        return getServer() + "v2/";
    }

    public static String getEndPointForGhost() {
        return getServer() + "ghost/v2/";
    }

    public static String getEndPointForNewApi_2023() {
        return getServer() + "new/";
    }

    public static String getAccessId() {
        return "android-app";
    }

    public static String getSecretKey() {
        return "local-dev-secret";
    }

    public static String getGhostApiKey() {
        return "local-ghost-content-key";
    }

    /**
     * "production" selects the UsedCarListing_production index family, anything else staging.
     */
    public static String getStagingorProduction() {
        return "production";
    }

    public static String getAlgoliaModelIndex() {
        return "CarModel_" + getStagingorProduction();
    }

    public static String getAlgoliaBrandNewIndex() {
        return "BrandNew_" + getStagingorProduction();
    }

    // Sort replicas of the used-car index, e.g. UsedCarListing_production_price_asc.
    public static String getAlgoliaDateAscIndex() {
        return usedCarIndex("date_asc");
    }

    public static String getAlgoliaDateDescIndex() {
        return usedCarIndex("date_desc");
    }

    public static String getAlgoliaPriceAscIndex() {
        return usedCarIndex("price_asc");
    }

    public static String getAlgoliaPriceDescIndex() {
        return usedCarIndex("price_desc");
    }

    public static String getAlgoliaMileageAscIndex() {
        return usedCarIndex("mileage_asc");
    }

    public static String getAlgoliaMileageDescIndex() {
        return usedCarIndex("mileage_desc");
    }

    public static String getAlgoliaYearAscIndex() {
        return usedCarIndex("year_asc");
    }

    public static String getAlgoliaYearDescIndex() {
        return usedCarIndex("year_desc");
    }

    private static String usedCarIndex(String sort) {
        return "UsedCarListing_" + getStagingorProduction() + "_" + sort;
    }

    // Yangon numbers. CallPhoneNumbersUtil finds each one in a joined text with indexOf, so they
    // are distinct and none is part of another.
    public static String getPhoneOne() {
        return "09420000101";
    }

    public static String getPhoneTwo() {
        return "09420000202";
    }

    public static String getPhoneThree() {
        return "09420000303";
    }

    // Mandalay numbers
    public static String getMdyPhoneOne() {
        return "09440000404";
    }

    public static String getMdyPhoneTwo() {
        return "09440000505";
    }

    public static String getTwillioCalledBy() {
        return twillioCalledBy;
    }

    /**
     * A null value is kept as "", so readers can call isEmpty() without a check.
     */
    public static void setTwillioCalledBy(String calledBy) {
        twillioCalledBy = calledBy == null ? "" : calledBy;
    }
}
