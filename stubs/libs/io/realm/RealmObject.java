// Stand-in for Realm's RealmObject (io.realm; the served Realm needs its Android-only native
// library): the base of the classes kept in the in-memory store (see Realm).
package io.realm;

public abstract class RealmObject {
}
