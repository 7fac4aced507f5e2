/*
 * Holds the app's custom C2D message permission name as a constant.
 */
package app.config;

public final class Permissions {
    public static final class Permission {
        public static final String messagePermission = "com.dravevio.tabariinterpretation.eltabary.permission.C2D_MESSAGE";
    }
}
