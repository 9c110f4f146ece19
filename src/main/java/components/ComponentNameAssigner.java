/*
 * Takes every component from a registrar and returns them in a new list, in the same order. A
 * component whose field a is non-null is replaced by a copy with the same fields, except for the
 * sixth constructor argument. That argument becomes an EngineDiagnosticEvent holding the original
 * component and that value. Other components are added unchanged.
 */
package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import l6.Component;
import l6.g_2;

import events.EngineDiagnosticEvent;

public final class ComponentNameAssigner implements g_2 {

    @Override // l6.g_2
    public final List<Component<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component<?> component : componentRegistrar.getComponents()) {
            String str = component.a;
            if (str != null) {
                // Named components are rebuilt with a factory wrapped under their name
                EngineDiagnosticEvent engineDiagnosticEvent = new EngineDiagnosticEvent(1, component, str);
                component = new Component<>(str, component.b, component.c, component.d, component.e, engineDiagnosticEvent, component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
