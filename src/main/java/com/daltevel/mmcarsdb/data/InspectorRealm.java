/*
 * The Realm-persisted counterpart of Inspector, keeping id, name and the created and updated
 * timestamp strings private behind accessors.
 */
package com.daltevel.mmcarsdb.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class InspectorRealm extends RealmObject implements Serializable {
    /**
     * Primary key, so each id maps to at most one stored inspector.
     */
    @PrimaryKey
    private int id ;
    private String name ;
    private String created_at ;
    private String updated_at ;

    /**
     * Public no-argument constructor required by Realm.
     */
    public InspectorRealm() {
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Copies field by field from the plain object; it must stay in step with the
     * Inspector(InspectorRealm) constructor whenever fields change.
     */
    public InspectorRealm(Inspector item) {
        this.id = item.id ;
        this.name = item.name ;
        this.created_at = item.created_at ;
        this.updated_at = item.updated_at ;
    }
}
