/*
 * Stand-in for the native library "ES1000_Library", the USB driver of the ES-1000 spectrometer
 * behind com.brirolor.color.es1000.EyeOneUSB. No instrument is ever attached: isConnected answers
 * false, the device information is empty, and calibrating or measuring fails as a driver does
 * without a device (EyeOneException); the last error says so.
 */
#include <string.h>

#include <jni.h>

#include "com_brirolor_color_es1000_EyeOneUSB.h"

static const char *lastError = "";

static void fail(JNIEnv *env, const char *error)
{
	lastError = error;
	(*env)->ThrowNew(env, (*env)->FindClass(env, "com/brirolor/color/es1000/EyeOneException"), error);
}

JNIEXPORT void JNICALL Java_com_brirolor_color_es1000_EyeOneUSB_balk
	(JNIEnv *env, jobject self, jboolean value)
{
	/* no measurement runs that could be broken off */
}

JNIEXPORT jstring JNICALL Java_com_brirolor_color_es1000_EyeOneUSB_getDeviceInfo
	(JNIEnv *env, jobject self, jstring item)
{
	const char *name = (*env)->GetStringUTFChars(env, item, NULL);
	const char *value = "";

	if (name == NULL)
		return NULL;
	if (strcmp(name, "LastError") == 0)
		value = lastError;
	(*env)->ReleaseStringUTFChars(env, item, name);
	return (*env)->NewStringUTF(env, value);
}

JNIEXPORT jboolean JNICALL Java_com_brirolor_color_es1000_EyeOneUSB_isConnected
	(JNIEnv *env, jobject self)
{
	return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_brirolor_color_es1000_EyeOneUSB_calibrate
	(JNIEnv *env, jobject self)
{
	fail(env, "No device connected");
}

JNIEXPORT jint JNICALL Java_com_brirolor_color_es1000_EyeOneUSB_measure
	(JNIEnv *env, jobject self, jdoubleArray values, jint count)
{
	fail(env, "No device connected");
	return 0;
}

JNIEXPORT void JNICALL Java_com_brirolor_color_es1000_EyeOneUSB_setOption
	(JNIEnv *env, jobject self, jstring name, jstring value)
{
	/* the driver knows one option, MeasurementMode, with two values */
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	const char *v = n == NULL ? NULL : (*env)->GetStringUTFChars(env, value, NULL);
	int known = v != NULL && strcmp(n, "MeasurementMode") == 0
		&& (strcmp(v, "SingleReflectance") == 0 || strcmp(v, "ScanningReflectance") == 0);

	if (v != NULL)
		(*env)->ReleaseStringUTFChars(env, value, v);
	if (n != NULL)
		(*env)->ReleaseStringUTFChars(env, name, n);
	if (v != NULL && !known)
		fail(env, "Unknown option");
}
