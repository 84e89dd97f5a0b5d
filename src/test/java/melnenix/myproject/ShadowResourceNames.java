package melnenix.myproject;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part: a phone's Resources.getIdentifier takes a name written as a reference
 * ("@mipmap/client_wise", as the app's list adapters write it) by skipping the '@'; Robolectric's
 * lookup doesn't, so this does it before the real lookup (robolectric.properties registers it).
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

    @RealObject
    private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // "@mipmap/client_wise" becomes "mipmap/client_wise", a type-qualified name the lookup
        // resolves.
        if (name.startsWith("@")) {
            name = name.substring(1);
        }
        // @Direct calls the real Resources method and skips this shadow. Calling
        // real.getIdentifier would come back here and recurse without end.
        return reflector(ResourcesReflector.class, real).getIdentifier(name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
