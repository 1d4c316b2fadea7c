// Stand-in for Realm's RealmConfiguration (io.realm; the served Realm needs its Android-only
// native library): names a store; its path is <files dir of the context given to Realm.init>/<name>.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    private final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";

        public Builder() {
            directory = Realm.filesDir();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The in-memory store keeps no schema, so the version is not used. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** The in-memory store keeps no schema, so no migration is ever needed. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name).getAbsolutePath());
        }
    }
}
