/*
 * Holds extension entries keyed by the identity of a containing message plus a field number, and
 * hands out one process-wide registry through b(). b() builds that registry lazily and picks
 * either ExtensionRegistryFactory.a() or the empty instance e, based on the flag c. Registries
 * made by the copying constructor see the source entries only through a read-only view. Lookups go
 * through findLiteExtensionByNumber.
 */
package com.google.protobuf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistryLite {
    private static volatile boolean b = false;
    private static volatile ExtensionRegistryLite d = null;
    private static boolean c = true;
    /**
     * Shared empty registry. The copying constructor checks for it by identity, and b() falls back
     * to it when c is false.
     */
    static final ExtensionRegistryLite e = new ExtensionRegistryLite(true);
    private final Map<ObjectIntPair, GeneratedMessageLite.GeneratedExtension<?, ?>> a;

    ExtensionRegistryLite() {
        a = new HashMap();
    }

    /**
     * Uses double-checked locking. The volatile d is read once without the lock and again inside
     * it, so only one thread builds the registry and later calls skip the lock entirely.
     */
    public static ExtensionRegistryLite b() {
        ExtensionRegistryLite result = d;
        if (result == null) {
            synchronized (ExtensionRegistryLite.class) {
                result = d;
                if (result == null) {
                    result = c ? ExtensionRegistryFactory.a() : e;
                    d = result;
                }
            }
        }
        return result;
    }

    public static boolean isEagerlyParseMessageSets() {
        return b;
    }

    ExtensionRegistryLite(ExtensionRegistryLite other) {
        if (other == e) {
            a = Collections.emptyMap();
        } else {
            // Wraps the map rather than copying it, so entries later added to other's map still
            // show through this view.
            a = Collections.unmodifiableMap(other.a);
        }
    }

    ExtensionRegistryLite(boolean empty) {
        a = Collections.emptyMap();
    }

    public <ContainingType extends MessageLite> GeneratedMessageLite.GeneratedExtension<ContainingType, ?> findLiteExtensionByNumber(ContainingType containingType, int fieldNumber) {
        return (GeneratedMessageLite.GeneratedExtension<ContainingType, ?>) a.get(new ObjectIntPair(containingType, fieldNumber));
    }

    private static final class ObjectIntPair {
        private final Object object;
        private final int number;

        ObjectIntPair(Object object2, int number2) {
            object = object2;
            number = number2;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ObjectIntPair)) {
                return false;
            }
            ObjectIntPair other = (ObjectIntPair) obj;
            if (object == other.object && number == other.number) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // Mixes the identity hash with the field number, and int overflow simply wraps. For an
            // identity hash of 2 and number 5 the result is 2*65535+5 = 131075.
            return (System.identityHashCode(object) * 65535) + number;
        }
    }
}
