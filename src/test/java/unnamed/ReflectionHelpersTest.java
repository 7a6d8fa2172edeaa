package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ReflectionHelpersTest {
    public interface Named {
        /**
         * Declared on the interface, so static lookups must search implemented interfaces too.
         */
        String NAME = "named";
    }

    public static class Base {
        /**
         * Private and declared in Base, so lookups must walk superclasses and override access.
         */
        private int hidden = 1;
    }

    public static class Child extends Base implements Named {
        public Child() {
        }

        public Child(Object value) {
            label = "object";
        }

        public Child(Number value) {
            label = "number";
        }

        public Child(String value, int count) {
            label = "string+int";
        }

        public String label = "plain";

        public static String kind(Object value) {
            return "object";
        }

        public static String kind(Number value) {
            return "number";
        }

        public static String twice(int value) {
            return "int:" + value * 2;
        }

        public String echo(Object value) {
            return "object";
        }

        public String echo(CharSequence value) {
            return "chars";
        }
    }

    @Test
    public void fieldReflectorReadsAndWritesThroughHierarchyAndInterfaces() throws Exception {
        Child child = new Child();
        assertEquals(1, FieldReflector.getFieldValue(child, "hidden"));
        // With the fourth argument true, the field declared in Base is found and set.
        FieldReflector.setField(child, "hidden", 7, true);
        assertEquals(7, FieldReflector.getFieldValue(child, "hidden"));
        // NAME is declared on Named, not on Child.
        assertEquals("named", FieldReflector.getStaticFieldValue(Child.class, "NAME"));
        FieldReflector.setFieldValue(child, "label", "set");
        assertEquals("set", child.label);
        assertNotNull(ReflectionHelper.findDeclaredField(Child.class, "hidden"));
        // setField(obj, name, value) only looks at fields declared in the object's own class
        try {
            FieldReflector.setField(child, "hidden", 3);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // An absent field throws IllegalArgumentException rather than giving null.
            FieldReflector.getFieldValue(child, "missing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void reflectUtilsPicksBestFittingMethodAndConstructor() throws Exception {
        // The closer subtype wins, interfaces count too
        assertEquals("number", ReflectUtils.invokeStatic(Child.class, "kind", 5));
        // A String is not a Number, so only kind(Object) fits.
        assertEquals("object", ReflectUtils.invokeStatic(Child.class, "kind", "text"));
        // StringBuilder is a CharSequence, which is closer than Object.
        assertEquals("chars", ReflectUtils.invokeInstance(new Child(), "echo", new StringBuilder()));
        // Unboxing
        assertEquals("int:10", ReflectUtils.invokeStatic(Child.class, "twice", 5));
        // A boxed Long picks Child(Number) over Child(Object).
        assertEquals("number", ReflectUtils.newInstance(Child.class, 5L).label);
        // A null argument cannot match a primitive type
        assertEquals("plain", ReflectUtils.newInstance(Child.class).label);
        // The null matches the String parameter, and 2 unboxes to int.
        assertEquals("string+int", ReflectUtils.newInstance(Child.class, null, 2).label);
        try {
            // A null for the int parameter fits no constructor.
            ReflectUtils.newInstance(Child.class, "text", null);
            fail();
        } catch (NoSuchMethodException expected) {
        }
        try {
            // A String cannot be passed as an int.
            ReflectUtils.invokeStatic(Child.class, "twice", "text");
            fail();
        } catch (NoSuchMethodException expected) {
        }
        // The class and method names are hidden text (""): the handle does not resolve, static init does not throw
        assertNull(FileRequests.fileRequest.method);
    }
}
