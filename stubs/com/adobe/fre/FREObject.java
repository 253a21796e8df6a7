/*
 * Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value handed to a native function;
 * not the real runtime. Each getter checks the value's type as the runtime does.
 */
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException,
            FREWrongThreadException, IllegalStateException {
        return (String) as(String.class);
    }

    public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException,
            FREWrongThreadException, IllegalStateException {
        return (Integer) as(Integer.class);
    }

    public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException,
            FREWrongThreadException, IllegalStateException {
        return (Boolean) as(Boolean.class);
    }

    /**
     * Only the type is checked here; AIR also throws FREWrongThreadException when a getter runs
     * off the native call's thread, which this stub never does.
     */
    private Object as(Class<?> type) throws FRETypeMismatchException, FREInvalidObjectException {
        if (value == null) {
            if (type == String.class) {
                return null;
            }
            throw new FREInvalidObjectException("null is not a " + type.getSimpleName());
        }
        if (!type.isInstance(value)) {
            throw new FRETypeMismatchException(value.getClass().getSimpleName() + " is not a " + type.getSimpleName());
        }
        return value;
    }
}
