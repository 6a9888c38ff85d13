/*
 * Stand-in for the native library "cwicc" behind com.brirolor.color.icc.CWICC_Profile, which is
 * outside code that cannot be had. It hands on to Little CMS 2 (liblcms2) for the members the
 * program calls: init, getInstance(String), getColorSpaceType, toCIEXYZ, fromCIEXYZ and the
 * release called from finalize. The other natives of the class are not written here.
 *
 * Values as CBSpotData passes them: device components 0..1 (CMYK as well), XYZ with Y = 1 for the
 * PCS white. Device values that come back are kept within 0..1.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#include <jni.h>
#include <lcms2.h>

#include "com_brirolor_color_icc_CWICC_Profile.h"

static jfieldID idField;        /* long ID: the cmsHPROFILE */
static jmethodID newProfile;    /* the private constructor */
static jmethodID nativePath;    /* static byte[] getNativePath(String) */

static cmsHPROFILE profileOf(JNIEnv *env, jobject self)
{
	return (cmsHPROFILE)(intptr_t)(*env)->GetLongField(env, self, idField);
}

/* Little CMS takes the float components of ink spaces (CMY, CMYK, n-colour) as 0..100. */
static float deviceScale(cmsHPROFILE p)
{
	switch (cmsGetColorSpace(p))
	{
	case cmsSigCmyData: case cmsSigCmykData:
	case cmsSig1colorData: case cmsSig2colorData: case cmsSig3colorData: case cmsSig4colorData:
	case cmsSig5colorData: case cmsSig6colorData: case cmsSig7colorData: case cmsSig8colorData:
	case cmsSig9colorData: case cmsSig10colorData: case cmsSig11colorData: case cmsSig12colorData:
	case cmsSig13colorData: case cmsSig14colorData: case cmsSig15colorData:
		return 100.0f;
	default:
		return 1.0f;
	}
}

/* Converts c through a transform from or to the profile; toXYZ picks the direction. */
static jfloatArray convert(JNIEnv *env, jobject self, jfloatArray c, jint intent, int toXYZ)
{
	cmsHPROFILE p = profileOf(env, self);
	cmsHPROFILE xyz = cmsCreateXYZProfile();
	cmsUInt32Number devFormat = cmsFormatterForColorspaceOfProfile(p, 4, TRUE);
	int nDev = cmsChannelsOf(cmsGetColorSpace(p));
	int nIn = toXYZ ? nDev : 3, nOut = toXYZ ? 3 : nDev;
	float scale = deviceScale(p);
	float in[cmsMAXCHANNELS] = { 0 }, out[cmsMAXCHANNELS] = { 0 };
	jsize len = (*env)->GetArrayLength(env, c);
	cmsHTRANSFORM t;
	jfloatArray result;
	int i;

	(*env)->GetFloatArrayRegion(env, c, 0, len < nIn ? len : nIn, in);
	if (toXYZ)
		for (i = 0; i < nIn; i++)
			in[i] *= scale;

	t = toXYZ
		? cmsCreateTransform(p, devFormat, xyz, TYPE_XYZ_FLT, (cmsUInt32Number)intent, cmsFLAGS_NOOPTIMIZE | cmsFLAGS_NOCACHE)
		: cmsCreateTransform(xyz, TYPE_XYZ_FLT, p, devFormat, (cmsUInt32Number)intent, cmsFLAGS_NOOPTIMIZE | cmsFLAGS_NOCACHE);
	cmsCloseProfile(xyz);
	if (t == NULL)
	{
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"),
			"the profile gives no transform for this intent");
		return NULL;
	}
	cmsDoTransform(t, in, out, 1);
	cmsDeleteTransform(t);

	if (!toXYZ)
		for (i = 0; i < nOut; i++)
		{
			out[i] /= scale;
			out[i] = out[i] < 0.0f ? 0.0f : out[i] > 1.0f ? 1.0f : out[i];
		}
	result = (*env)->NewFloatArray(env, nOut);
	if (result != NULL)
		(*env)->SetFloatArrayRegion(env, result, 0, nOut, out);
	return result;
}

JNIEXPORT void JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_init
	(JNIEnv *env, jclass cls)
{
	idField = (*env)->GetFieldID(env, cls, "ID", "J");
	newProfile = (*env)->GetMethodID(env, cls, "<init>", "()V");
	nativePath = (*env)->GetStaticMethodID(env, cls, "getNativePath", "(Ljava/lang/String;)[B");
}

JNIEXPORT void JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_CWICC_1Profile_1releaseInstance
	(JNIEnv *env, jobject self)
{
	cmsHPROFILE p = profileOf(env, self);
	if (p != NULL)
		cmsCloseProfile(p);
	(*env)->SetLongField(env, self, idField, 0);
}

JNIEXPORT jobject JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_getInstance__Ljava_lang_String_2
	(JNIEnv *env, jclass cls, jstring filename)
{
	jbyteArray bytes = (jbyteArray)(*env)->CallStaticObjectMethod(env, cls, nativePath, filename);
	jsize len;
	char *path;
	cmsHPROFILE p;
	jobject profile;

	if (bytes == NULL)  /* getNativePath threw */
		return NULL;
	len = (*env)->GetArrayLength(env, bytes);
	path = malloc((size_t)len + 1);
	if (path == NULL)
	{
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "profile path");
		return NULL;
	}
	(*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *)path);
	path[len] = '\0';
	p = cmsOpenProfileFromFile(path, "r");
	free(path);
	if (p == NULL)
	{
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"),
			"not a readable ICC profile");
		return NULL;
	}
	profile = (*env)->NewObject(env, cls, newProfile);
	if (profile == NULL)
	{
		cmsCloseProfile(p);
		return NULL;
	}
	(*env)->SetLongField(env, profile, idField, (jlong)(intptr_t)p);
	return profile;
}

JNIEXPORT jint JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_getColorSpaceType
	(JNIEnv *env, jobject self)
{
	return (jint)cmsGetColorSpace(profileOf(env, self));
}

JNIEXPORT jfloatArray JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_fromCIEXYZ
	(JNIEnv *env, jobject self, jfloatArray c, jint renderingIntent)
{
	return convert(env, self, c, renderingIntent, 0);
}

JNIEXPORT jfloatArray JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_toCIEXYZ
	(JNIEnv *env, jobject self, jfloatArray c, jint renderingIntent)
{
	return convert(env, self, c, renderingIntent, 1);
}
