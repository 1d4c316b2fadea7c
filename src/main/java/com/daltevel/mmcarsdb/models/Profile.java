/*
 * Holds a user's public profile: contact, social and address fields, profile image and banner,
 * other phone numbers, role, car totals, average rating and linked login identities. Every nested
 * type is a Serializable inner class with its own toString, so Profile.toString expands them in
 * full rather than printing object hashes.
 */
package com.daltevel.mmcarsdb.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class Profile implements Serializable {

    public int id;
    public String email;
    public String description;
    public String name;
    public String username;
    public SocialAccount social;
    /**
     * Social links appear both here and inside social; the two copies are separate fields, and
     * nothing here keeps them in sync.
     */
    public String facebook;
    public String twitter;
    public String contact_number;
    public ProfileImage images;
    public ProfileBanner banner;
    public String url;
    public String seller_type;
    public String address;
    /**
     * An array, so toString prints it with Arrays.toString. Plain concatenation would print only
     * the array's type and hash, and a null array prints as null.
     */
    public String other_numbers[];
    public String member_since;
    public String role;
    public int total_cars;
    /**
     * total_cars and total_sold_cars are ints that stay 0 when never set.
     */
    public int total_sold_cars;
    /**
     * A float, so the rating keeps fractional values such as 4.5.
     */
    public float avg_rating;
    /**
     * Printed through ArrayList.toString, which calls Identity.toString for each element.
     */
    public ArrayList<Identity> identities;

    @Override
    public String toString() {
        return "Profile{" +
                "id=" + id +
                ", email='" + email + '\'' +
                ", description='" + description + '\'' +
                ", name='" + name + '\'' +
                ", username='" + username + '\'' +
                ", social=" + social +
                ", facebook='" + facebook + '\'' +
                ", twitter='" + twitter + '\'' +
                ", contact_number='" + contact_number + '\'' +
                ", images=" + images +
                ", banner=" + banner +
                ", url='" + url + '\'' +
                ", seller_type='" + seller_type + '\'' +
                ", address='" + address + '\'' +
                ", other_numbers=" + Arrays.toString(other_numbers) +
                ", member_since='" + member_since + '\'' +
                ", role='" + role + '\'' +
                ", total_cars=" + total_cars +
                ", total_sold_cars=" + total_sold_cars +
                ", avg_rating=" + avg_rating +
                ", identities=" + identities +
                '}';
    }

    public class SocialAccount implements Serializable {
        public String facebook;
        public String twitter;

        @Override
        public String toString() {
            return "SocialAccount{" +
                    "facebook='" + facebook + '\'' +
                    ", twitter='" + twitter + '\'' +
                    '}';
        }
    }

    public class ProfileImage implements Serializable {
        public String thumb;

        @Override
        public String toString() {
            return "ProfileImage{" +
                    "thumb='" + thumb + '\'' +
                    '}';
        }
    }

    public class ProfileBanner implements Serializable {
        public String medium;

        @Override
        public String toString() {
            return "ProfileBanner{" +
                    "medium='" + medium + '\'' +
                    '}';
        }
    }

    /**
     * One linked login provider, tied to a user by user_id, with uid kept as a String.
     */
    public class Identity implements Serializable {
        public int id;
        public String uid;
        public int user_id;
        public String provider;

        @Override
        public String toString() {
            return "Identity{" +
                    "id=" + id +
                    ", uid='" + uid + '\'' +
                    ", user_id=" + user_id +
                    ", provider='" + provider + '\'' +
                    '}';
        }
    }
}
