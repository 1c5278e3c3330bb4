// Working replacement for Acp (com.mylhyl.acp; not served by any registry here),
// written from the app's calls: the permissions to ask for.
package com.mylhyl.acp;

public final class AcpOptions {
    final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public static final class Builder {
        private String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(permissions);
        }
    }
}
