package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's base of class modules: an instance holds its BA. */
public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
