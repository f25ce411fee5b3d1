/*
 * Stand-in for the native bridge (SIJAB) that binds the native methods of
 * com.siemens.ct.sijab.SIJABListener. The real bridge hands the calls on to its
 * host program; this one prints one line per call with what it received.
 */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *name, jstring text, int number)
{
	const char *s = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	if (number < 0)
		printf("%s %s\n", name, s ? s : "null");
	else
		printf("%s %s %d\n", name, s ? s : "null", number);
	fflush(stdout);
	if (s)
		(*env)->ReleaseStringUTFChars(env, text, s);
}

JNIEXPORT void JNICALL Java_com_siemens_ct_sijab_SIJABListener_OnControlReady(JNIEnv *env, jobject self, jstring controlType)
{
	print(env, "OnControlReady", controlType, -1);
}

JNIEXPORT void JNICALL Java_com_siemens_ct_sijab_SIJABListener_OnCustomEvent(JNIEnv *env, jobject self, jstring customEvent)
{
	print(env, "OnCustomEvent", customEvent, -1);
}

JNIEXPORT void JNICALL Java_com_siemens_ct_sijab_SIJABListener_testBridgeEvent(JNIEnv *env, jobject self, jstring txt, jint delay)
{
	print(env, "testBridgeEvent", txt, delay);
}
