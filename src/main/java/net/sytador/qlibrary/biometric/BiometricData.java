/*
 * Pairs a key with its plain value, with equality and hashing taken over both fields together.
 */
package net.sytador.qlibrary.biometric;

import java.util.Objects;

/**
 * One key and its plain value.
 */
public class BiometricData {
    private String key;
    private String value;

    public BiometricData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Objects.equals lets null fields compare without failing; ("pin","1") equals another
     * ("pin","1") but not ("pin","2"), so list lookups match whole pairs only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BiometricData)) {
            return false;
        }
        BiometricData other = (BiometricData) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    /**
     * Hashes the same two fields equals compares, so equal pairs land in the same HashMap or
     * HashSet bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
