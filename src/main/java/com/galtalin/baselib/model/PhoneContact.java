/*
 * Holds a contact's name and mobile and gives value equality over both fields, so duplicate
 * contacts collapse in sets and maps.
 */
package com.galtalin.baselib.model;

/**
 * A phone book contact. Two contacts are equal when name and mobile are equal.
 */
public class PhoneContact {
    public String name;
    public String mobile;

    public PhoneContact(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhoneContact)) {
            return false;
        }
        PhoneContact other = (PhoneContact) o;
        return equal(name, other.name) && equal(mobile, other.mobile);
    }

    @Override
    public int hashCode() {
        // A null field hashes to 0, which matches equal treating two nulls as equal; name and
        // mobile both null give a hash of 0.
        return (name == null ? 0 : name.hashCode()) * 31 + (mobile == null ? 0 : mobile.hashCode());
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
