/*
 * Holds integer resource identifiers, grouped by resource kind in nested classes, for lookup
 * elsewhere.
 */
package com.app.resources;

public final class AppResources {

    public static final class DrawableIds {

        public static int ic_launcher = 2130837504;

    }

    public static final class ResourceGroup {

    }

    public static final class StringIds {

        public static int app_name = 2130903040;

    }

}
