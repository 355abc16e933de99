/*
 * Runtime-retained, deprecated field annotation that records how a field is presented for editing:
 * its position, a display name or name key, and a renderer name. Nested annotations, also targeted
 * at fields, pick the input kind (string, integer, select, date picker, radio button) and carry
 * its limits or option source.
 */
package com.zenrivio.orion.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Deprecated
public @interface Editable {
    
    /**
     * The only member without a default, so every use of Editable must give an order.
     */
    int order();
    
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface STRING {
        
        int maxLength() default -1;
        
        int dbFlags() default 0;
    }
    
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface INTEGER {
        
        int minValue() default 0;
        
        int maxValue() default -1;
        
        int dbFlags() default 0;
    }
    
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface SELECT {
        
        String providerMethod() default "";
        
        String providerClass() default "";
        
        int defaultSelectionIndex() default 0;
    }
    
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DATE_PICKER {
        
    }
    
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface RADIO_BUTTON {
        
        String providerMethod() default "";
        
        String providerClass() default "";
    }
    
    String displayName() default "";
    
    String displayNameKey() default "";
    
    String customerRenderer() default "";
}
