package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks the engine server for a binder through a ContentProvider call.
 */
public class ProviderCall {
    public static class Builder {
        private final Context context;
        private final String authority;
        /**
         * null unless setMethod is called.
         */
        private String method;

        public Builder(Context context, String authority) {
            this.context = context;
            this.authority = authority;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Bundle build() {
            if (context == null) {
                return null;
            }
            try {
                // The authority must name a provider of the engine server. A missing provider or
                // any failure in the call gives null, the same as a null context.
                return context.getContentResolver().call(Uri.parse("content://" + authority), method, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
