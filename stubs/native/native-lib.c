/*
 * Stand-in for the app's native library libnative-lib.so, which the repository does not hold.
 * App loads it in its static block and reads four server addresses from it. Here each of those
 * methods returns the value of a Java system property, so that a run or a test points the app at
 * a server on this machine (stubs/server). It decodes nothing and holds no address.
 *
 *   App.stringLemonJNIAPI()      -> app.jni.api      (base URL of the caller-screen GIF feed)
 *   App.stringLemonJNIDataAPI()  -> app.jni.data     (URL of the pincode database file)
 *   App.stringLemonJNIExit()     -> app.jni.exit     (URL of the "more apps" list)
 *   App.stringLemonJNIPrivacy()  -> app.jni.privacy  (URL of the privacy page)
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL
Java_com_app_live_mobile_location_Application_App_stringLemonJNIAPI(JNIEnv *env, jclass cls)
{
    return property(env, "app.jni.api");
}

JNIEXPORT jstring JNICALL
Java_com_app_live_mobile_location_Application_App_stringLemonJNIDataAPI(JNIEnv *env, jclass cls)
{
    return property(env, "app.jni.data");
}

JNIEXPORT jstring JNICALL
Java_com_app_live_mobile_location_Application_App_stringLemonJNIExit(JNIEnv *env, jclass cls)
{
    return property(env, "app.jni.exit");
}

JNIEXPORT jstring JNICALL
Java_com_app_live_mobile_location_Application_App_stringLemonJNIPrivacy(JNIEnv *env, jclass cls)
{
    return property(env, "app.jni.privacy");
}
