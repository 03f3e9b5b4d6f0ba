/*
 * Holds mutable static strings shared by the marketing code: a base site address and two key
 * names.
 */
package com.velnobex.beauty.women.editor.marketing;

public class Configuration {

    public static String SITE_URL = "https://apphost.example";
    public static String OPEN_APP_JSON = "openAppJson";
    public static String CLOSE_APP_JSON = "closeAppJson" ;

}
