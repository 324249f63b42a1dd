/*
 * A runtime-kept annotation on classes that records the type a class implements and the first
 * server version it applies to; being runtime-kept, it can be read by reflection.
 */
package itemsadder.armorstand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lonelibs.dev.lone.fastnbt.nms.Version;

/**
 * Binds an implementation class to the type it serves from the given server version on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VersionBinding {
    Class<?> type();

    Version version();
}
