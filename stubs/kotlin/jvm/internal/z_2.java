// Stand-in for a Yandex SDK type kept under a kotlin.jvm.internal name, passed on only.
package kotlin.jvm.internal;

public class z_2 {
}
