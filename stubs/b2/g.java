// Bridge: R8-merged holder; class id 0 = kotlin.jvm.internal.Ref.ObjectRef (field g = element).
package b2;

public final class g {
    public Object g;

    public g(int classId) {}
}
