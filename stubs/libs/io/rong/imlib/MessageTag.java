// Stand-in for the RongCloud IM SDK 2.x (io.rong.imlib.MessageTag): names a message content type and how it is stored.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Neither stored nor counted. */
    int NONE = 0;
    /** Kept in the conversation. */
    int ISPERSISTED = 1;
    /** Counted as unread when received. */
    int ISCOUNTED = 2;

    /** The wire type name of the content. */
    String value();

    /**
     * The SDK's MessageTag also has a messageHandler attribute.
     */
    int flag() default NONE;
}
