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

#include <jni.h>
#include <lcms2.h>

#include "com_brirolor_color_icc_CWICC_Profile.h"

/* What ID points to: the profile and its transforms to and from XYZ, made on first use per intent. */
typedef struct
{
	cmsHPROFILE profile;
	cmsHTRANSFORM transforms[2][4];  /* [toXYZ][rendering intent] */
} Profile;

static jfieldID idField;        /* long ID */
static jmethodID newProfile;    /* the private constructor */
static jmethodID nativePath;    /* static byte[] getNativePath(String) */

static Profile *profileOf(JNIEnv *env, jobject self)
{
	return (Profile *)(intptr_t)(*env)->GetLongField(env, self, idField);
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

static jfloatArray fail(JNIEnv *env, const char *message)
{
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), message);
	return NULL;
}

/* Converts c through the transform from or to the profile; toXYZ picks the direction. */
static jfloatArray convert(JNIEnv *env, jobject self, jfloatArray c, jint intent, int toXYZ)
{
	Profile *pr = profileOf(env, self);
	cmsHPROFILE p = pr->profile;
	int nDev = cmsChannelsOf(cmsGetColorSpace(p));
	int nIn = toXYZ ? nDev : 3, nOut = toXYZ ? 3 : nDev;
	float scale = deviceScale(p);
	float in[cmsMAXCHANNELS] = { 0 }, out[cmsMAXCHANNELS] = { 0 };
	jsize len = (*env)->GetArrayLength(env, c);
	cmsHTRANSFORM t;
	jfloatArray result;
	int i;

	if (intent < 0 || intent > 3)
		return fail(env, "unknown rendering intent");
	(*env)->MonitorEnter(env, self);
	t = pr->transforms[toXYZ][intent];
	if (t == NULL)
	{
		cmsHPROFILE xyz = cmsCreateXYZProfile();
		cmsUInt32Number devFormat = cmsFormatterForColorspaceOfProfile(p, 4, TRUE);
		t = toXYZ
			? cmsCreateTransform(p, devFormat, xyz, TYPE_XYZ_FLT, (cmsUInt32Number)intent, 0)
			: cmsCreateTransform(xyz, TYPE_XYZ_FLT, p, devFormat, (cmsUInt32Number)intent, 0);
		cmsCloseProfile(xyz);
		pr->transforms[toXYZ][intent] = t;
	}
	(*env)->MonitorExit(env, self);
	if (t == NULL)
		return fail(env, "the profile gives no transform for this intent");

	(*env)->GetFloatArrayRegion(env, c, 0, len < nIn ? len : nIn, in);
	if (toXYZ)
		for (i = 0; i < nIn; i++)
			in[i] *= scale;
	cmsDoTransform(t, in, out, 1);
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
	Profile *pr = profileOf(env, self);
	int i;

	if (pr == NULL)
		return;
	for (i = 0; i < 8; i++)
		if (pr->transforms[i / 4][i % 4] != NULL)
			cmsDeleteTransform(pr->transforms[i / 4][i % 4]);
	cmsCloseProfile(pr->profile);
	free(pr);
	(*env)->SetLongField(env, self, idField, 0);
}

JNIEXPORT jobject JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_getInstance__Ljava_lang_String_2
	(JNIEnv *env, jclass cls, jstring filename)
{
	jbyteArray bytes = (jbyteArray)(*env)->CallStaticObjectMethod(env, cls, nativePath, filename);
	jsize len;
	char *path;
	cmsHPROFILE p;
	Profile *pr;
	jobject profile;

	if (bytes == NULL)  /* getNativePath threw */
		return NULL;
	len = (*env)->GetArrayLength(env, bytes);
	path = malloc((size_t)len + 1);
	pr = calloc(1, sizeof(Profile));
	if (path == NULL || pr == NULL)
	{
		free(path);
		free(pr);
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "profile");
		return NULL;
	}
	(*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *)path);
	path[len] = '\0';
	p = cmsOpenProfileFromFile(path, "r");
	free(path);
	if (p == NULL)
	{
		free(pr);
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"),
			"not a readable ICC profile");
		return NULL;
	}
	profile = (*env)->NewObject(env, cls, newProfile);
	if (profile == NULL)
	{
		free(pr);
		cmsCloseProfile(p);
		return NULL;
	}
	pr->profile = p;
	(*env)->SetLongField(env, profile, idField, (jlong)(intptr_t)pr);
	return profile;
}

JNIEXPORT jint JNICALL Java_com_brirolor_color_icc_CWICC_1Profile_getColorSpaceType
	(JNIEnv *env, jobject self)
{
	return (jint)cmsGetColorSpace(profileOf(env, self)->profile);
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
