/*
 * head_pose_det_standin.c -- STAND-IN for the native library "head_pose_det".
 *
 * The real libhead_pose_det.so (dlib landmarks, CatBoost, eye/mouth/seat-belt
 * neural networks, dash-cam video recorder) is not part of this project and
 * cannot be obtained. This file implements every JNI `native` method declared
 * in ru.brinora.nativewrapper.* with plain image statistics computed from the
 * frame it is given -- no models, no fixed answers:
 *
 *  - face box:   Otsu threshold of the grey frame; the face is the main bright
 *                blob (bright-pixel column/row projections around their peak).
 *                No face if the bright/dark contrast is small (all dark or
 *                uniform frame) or the blob is tiny.
 *  - landmarks:  68 points in dlib order (0-16 jaw, 17-26 brows, 27-35 nose,
 *                36-41 and 42-47 eyes, 48-67 mouth) laid out in the face box;
 *                eye and mouth points are moved to the dark spots found in the
 *                eye / mouth windows and opened by the measured ratios.
 *  - eye open:   how much darker the darkest 10% of each eye window is than the
 *                face (skin) mean: dark pupils = open, face colour = shut.
 *                Range 0..1; "left" = image-left eye (points 36-41).
 *  - mouth open: height of the dark band (rows that are >=25% dark) in the
 *                mouth window relative to the face height, 0..1 (-1 = no data).
 *  - head pose:  roll from the eye-spot line, yaw/pitch from the offset of the
 *                eye/mouth features from the face box centre.
 *  - sabotage:   "covered" when >=95% of the pixels lie within 21 grey levels.
 *  - seat belt:  contrast of a diagonal band across the body region (below the
 *                face) against the rest of the region -> FASTEN_FRONT score.
 *  - pulse:      mean green of the crop per call, bpm from mean crossings over
 *                the buffered samples (wall-clock timed).
 *  - exposure:   mean brightness of the ROI in [0,1]; a simulated camera
 *                exposure / IR-LED state follows it.
 *  - catboost:   a plain linear score of mean speed and acceleration spread
 *                (negative = urban).
 *  - video:      each recorder appends the frames it gets to
 *                <dir>/standin_<primary|secondary>_<YYYYmmdd_HHMMSS>.pnm as a
 *                concatenation of binary PPM (P6, RGB) / PGM (P5, grey)
 *                images; a "# frame N fps F" comment precedes each image.
 *
 * Frames arrive as cv::Mat* addresses (Mat.nativeObjAddr). Pixels are read
 * through the cv::Mat memory layout of OpenCV 3.x/4.x (mat.hpp) declared
 * below, with no dependency on OpenCV headers or its C++ ABI. Supported:
 * 8-bit 1, 3 and 4 channel mats (grey = (c0 + 2*c1 + c2) / 4, so RGB and BGR
 * give the same grey). Other mats are treated as "no data".
 * Init functions succeed without model files (the stand-in needs none).
 */
#ifndef _GNU_SOURCE
#define _GNU_SOURCE
#endif
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define PI_F 3.14159265f
#define NW(cls, m) Java_ru_brinora_nativewrapper_##cls##_##m

/* ---------------------------------------------------------------- cv::Mat */
typedef struct {
    int flags, dims, rows, cols;
    unsigned char *data;
    const unsigned char *datastart, *dataend, *datalimit;
    void *allocator, *u;
    int *size_p;      /* MatSize { int* p; } */
    size_t *step_p;   /* MatStep { size_t* p; size_t buf[2]; } */
    size_t step_buf[2];
} MatLayout;

typedef struct { const unsigned char *data; int w, h, cn; size_t step; } Img;
typedef struct { unsigned char *g; int w, h; } Grey;
typedef struct { int x, y, w, h; } Box;

static int mat_img(jlong addr, Img *im)
{
    const MatLayout *m = (const MatLayout *)(intptr_t)addr;
    if (!m || (m->flags & 0xFFFF0000) != 0x42FF0000 || m->dims != 2 || !m->data
        || m->rows <= 0 || m->cols <= 0)
        return 0;
    switch (m->flags & 0xFFF) {        /* CV_8UC1=0, CV_8UC3=16, CV_8UC4=24 */
    case 0: im->cn = 1; break;
    case 16: im->cn = 3; break;
    case 24: im->cn = 4; break;
    default: return 0;
    }
    im->data = m->data; im->w = m->cols; im->h = m->rows;
    im->step = m->step_p ? m->step_p[0] : 0;
    if (im->step < (size_t)im->w * im->cn) im->step = (size_t)im->w * im->cn;
    return 1;
}

static int mat_grey(jlong addr, Grey *G)
{
    Img im;
    if (!mat_img(addr, &im)) return 0;
    G->w = im.w; G->h = im.h;
    G->g = malloc((size_t)im.w * im.h);
    if (!G->g) return 0;
    for (int y = 0; y < im.h; y++) {
        const unsigned char *p = im.data + (size_t)y * im.step;
        unsigned char *o = G->g + (size_t)y * im.w;
        if (im.cn == 1) memcpy(o, p, im.w);
        else for (int x = 0; x < im.w; x++, p += im.cn) o[x] = (p[0] + 2 * p[1] + p[2]) >> 2;
    }
    return 1;
}

#define PX(G, x, y) ((G)->g[(size_t)(y) * (G)->w + (x)])

static float clampf(float v, float lo, float hi) { return v < lo ? lo : v > hi ? hi : v; }

static Box clip_box(Box b, int W, int H)
{
    long long x0 = b.x, y0 = b.y, x1 = x0 + b.w, y1 = y0 + b.h;   /* no int overflow */
    if (x0 < 0) x0 = 0;
    if (y0 < 0) y0 = 0;
    if (x1 > W) x1 = W;
    if (y1 > H) y1 = H;
    Box r = { (int)(x0 < W ? x0 : W), (int)(y0 < H ? y0 : H), 0, 0 };
    r.w = x1 > r.x ? (int)(x1 - r.x) : 0;
    r.h = y1 > r.y ? (int)(y1 - r.y) : 0;
    return r;
}

/* window relative to a box, fractions of its width/height, clipped to the image */
static Box sub_box(Box b, float fx0, float fy0, float fx1, float fy1, int W, int H)
{
    Box r = { b.x + (int)(fx0 * b.w), b.y + (int)(fy0 * b.h), 0, 0 };
    r.w = b.x + (int)(fx1 * b.w) - r.x;
    r.h = b.y + (int)(fy1 * b.h) - r.y;
    return clip_box(r, W, H);
}

static long hist(const Grey *G, Box b, int step, long h[256])
{
    long n = 0;
    memset(h, 0, 256 * sizeof(long));
    for (int y = b.y; y < b.y + b.h; y += step)
        for (int x = b.x; x < b.x + b.w; x += step) { h[PX(G, x, y)]++; n++; }
    return n;
}

/* Otsu threshold: bright = value > t. Fills the class means and bright fraction. */
static int otsu(const long h[256], long n, double *lo, double *hi, double *hifrac)
{
    double sum = 0, sumB = 0, best = -1; long wB = 0; int t = 0;
    for (int i = 0; i < 256; i++) sum += (double)i * h[i];
    for (int i = 0; i < 255; i++) {
        wB += h[i]; sumB += (double)i * h[i];
        long wF = n - wB;
        if (!wB || !wF) continue;
        double mB = sumB / wB, mF = (sum - sumB) / wF, v = (double)wB * wF * (mB - mF) * (mB - mF);
        if (v > best) { best = v; t = i; }
    }
    long c0 = 0; double s0 = 0;
    for (int i = 0; i <= t; i++) { c0 += h[i]; s0 += (double)i * h[i]; }
    *lo = c0 ? s0 / c0 : 0;
    *hi = n - c0 ? (sum - s0) / (n - c0) : 0;
    *hifrac = n ? (double)(n - c0) / n : 0;
    return t;
}

/* contiguous run around the peak of a projection, cut at 5% of the peak */
static void peak_run(const int *a, int n, int *from, int *to)
{
    int im = 0;
    for (int i = 1; i < n; i++) if (a[i] > a[im]) im = i;
    int thr = a[im] / 20 > 1 ? a[im] / 20 : 1;
    *from = *to = im;
    while (*from > 0 && a[*from - 1] >= thr) (*from)--;
    while (*to < n - 1 && a[*to + 1] >= thr) (*to)++;
}

/* ------------------------------------------------------------ face model */
typedef struct {
    Box box;
    float conf, eyeL, eyeR, mouth, yaw, pitch, roll;
    int skin, thr;
    int lm[68][2];
} Face;

#define MIN_CONTRAST 40.0
#define MIN_FACE 12

/* Face = main bright blob inside roi. Returns 1 and fills box/conf/skin/thr. */
static int find_face(const Grey *G, Box roi, Face *f)
{
    long h[256];
    double lo, hi, hf;
    roi = clip_box(roi, G->w, G->h);
    long n = hist(G, roi, 1, h);
    if (n < 256) return 0;
    int t = otsu(h, n, &lo, &hi, &hf);
    if (hi - lo < MIN_CONTRAST || hf < 0.01 || hf > 0.97) return 0;
    int *col = calloc(roi.w, sizeof(int)), *row = calloc(roi.h, sizeof(int));
    if (!col || !row) { free(col); free(row); return 0; }
    for (int y = 0; y < roi.h; y++)
        for (int x = 0; x < roi.w; x++)
            if (PX(G, roi.x + x, roi.y + y) > t) col[x]++;
    int x0, x1, y0, y1;
    peak_run(col, roi.w, &x0, &x1);
    for (int y = 0; y < roi.h; y++)
        for (int x = x0; x <= x1; x++)
            if (PX(G, roi.x + x, roi.y + y) > t) row[y]++;
    peak_run(row, roi.h, &y0, &y1);
    free(col); free(row);
    Box b = { roi.x + x0, roi.y + y0, x1 - x0 + 1, y1 - y0 + 1 };
    if (b.w < MIN_FACE || b.h < MIN_FACE || b.w > 3 * b.h || b.h > 3 * b.w) return 0;
    long cnt = 0; double s = 0;
    for (int y = b.y; y < b.y + b.h; y++)
        for (int x = b.x; x < b.x + b.w; x++) {
            int v = PX(G, x, y);
            if (v > t) { cnt++; s += v; }
        }
    if (!cnt) return 0;
    f->box = b; f->thr = t; f->skin = (int)(s / cnt);
    f->conf = clampf((float)cnt / ((float)b.w * b.h) * clampf((float)(hi - lo) / 100.f, 0, 1), 0, 1);
    return 1;
}

/* skin/threshold of a given box without requiring a clear face (eye/mouth APIs) */
static int box_stats(const Grey *G, Box b, Face *f)
{
    long h[256]; double lo, hi, hf;
    b = clip_box(b, G->w, G->h);
    long n = hist(G, b, 1, h);
    if (n < 64) return 0;
    f->box = b;
    f->thr = otsu(h, n, &lo, &hi, &hf);
    f->skin = (int)hi;
    f->conf = 0;
    return 1;
}

/* dark spot statistics in a window: centroid and vertical spread */
typedef struct { long n; float cx, cy, sx, sy; } Spot;

static Spot dark_spot(const Grey *G, Box w, int dthr)
{
    Spot s = { 0, 0, 0, 0, 0 };
    double sx = 0, sy = 0, sxx = 0, syy = 0;
    for (int y = w.y; y < w.y + w.h; y++)
        for (int x = w.x; x < w.x + w.w; x++)
            if (PX(G, x, y) < dthr) { s.n++; sx += x; sy += y; sxx += (double)x * x; syy += (double)y * y; }
    if (s.n) {
        s.cx = sx / s.n; s.cy = sy / s.n;
        s.sx = sqrt(fmax(sxx / s.n - s.cx * s.cx, 0));
        s.sy = sqrt(fmax(syy / s.n - s.cy * s.cy, 0));
    }
    return s;
}

/* eye openness: darkest 10% of the window against the skin mean */
static float eye_open(const Grey *G, Box w, int skin)
{
    long h[256], n = hist(G, w, 1, h), want, got = 0;
    double s = 0;
    if (n < 16 || skin <= 0) return -1;
    want = n / 10 > 0 ? n / 10 : 1;
    for (int i = 0; i < 256 && got < want; i++) {
        long take = h[i] < want - got ? h[i] : want - got;
        got += take; s += (double)i * take;
    }
    double dark = s / got, c = (skin - dark) / skin;
    return clampf((float)((c - 0.15) / 0.35), 0, 1);
}

/* mouth openness: rows of the mouth window that are >=25% dark, vs face height */
static float mouth_open(const Grey *G, Box w, int dthr, int faceh, int *rows)
{
    int r = 0;
    if (w.w <= 0 || w.h <= 0 || faceh <= 0) return -1;
    for (int y = w.y; y < w.y + w.h; y++) {
        int d = 0;
        for (int x = w.x; x < w.x + w.w; x++) d += PX(G, x, y) < dthr;
        r += d * 4 >= w.w;
    }
    if (rows) *rows = r;
    return clampf(((float)r / faceh - 0.02f) / 0.10f, 0, 1);
}

static void put(Face *f, int i, float x, float y) { f->lm[i][0] = (int)lroundf(x); f->lm[i][1] = (int)lroundf(y); }

/* eye / mouth ratios, landmarks (dlib 68 order) and head angles for f->box */
static void analyze(const Grey *G, Face *f)
{
    const Box b = f->box;
    const float W = b.w, H = b.h, X = b.x, Y = b.y;
    int dthr = f->thr < f->skin - 40 ? f->thr : f->skin - 40;
    if (dthr < 1) dthr = 1;
    Box wl = sub_box(b, 0.12f, 0.22f, 0.46f, 0.50f, G->w, G->h);
    Box wr = sub_box(b, 0.54f, 0.22f, 0.88f, 0.50f, G->w, G->h);
    Box wm = sub_box(b, 0.25f, 0.62f, 0.75f, 0.95f, G->w, G->h);
    f->eyeL = eye_open(G, wl, f->skin);
    f->eyeR = eye_open(G, wr, f->skin);
    int mrows = 0;
    f->mouth = mouth_open(G, wm, dthr, b.h, &mrows);

    /* feature centres: dark-spot centroids, template position when no spot */
    Spot sl = dark_spot(G, wl, dthr), sr = dark_spot(G, wr, dthr), sm = dark_spot(G, wm, dthr);
    long minspot = 3;
    float lx = sl.n >= minspot ? sl.cx : X + 0.29f * W, ly = sl.n >= minspot ? sl.cy : Y + 0.38f * H;
    float rx = sr.n >= minspot ? sr.cx : X + 0.71f * W, ry = sr.n >= minspot ? sr.cy : Y + 0.38f * H;
    float mx = sm.n >= minspot ? sm.cx : X + 0.50f * W, my = sm.n >= minspot ? sm.cy : Y + 0.78f * H;
    float mw = sm.n >= minspot ? clampf(sm.sx * 1.8f, 0.10f * W, 0.25f * W) : 0.18f * W;

    /* jaw 0-16 */
    for (int i = 0; i <= 16; i++) {
        float a = PI_F * i / 16;
        put(f, i, X + W * (0.5f - 0.47f * cosf(a)), Y + H * (0.32f + 0.66f * sinf(a)));
    }
    /* brows 17-21, 22-26 */
    for (int k = 0; k < 5; k++) {
        float arch = 0.04f * sinf(PI_F * k / 4);
        put(f, 17 + k, X + W * (0.15f + 0.07f * k), Y + H * (0.24f - arch) + (ly - (Y + 0.38f * H)));
        put(f, 22 + k, X + W * (0.57f + 0.07f * k), Y + H * (0.24f - arch) + (ry - (Y + 0.38f * H)));
    }
    /* nose 27-30 bridge, 31-35 base */
    float nx = (lx + rx) / 2, ny = (ly + ry) / 2;
    for (int k = 0; k < 4; k++) put(f, 27 + k, nx, ny + (my - ny) * (0.05f + 0.2f * k));
    for (int k = 0; k < 5; k++) put(f, 31 + k, nx + W * (-0.10f + 0.05f * k), ny + (my - ny) * (0.72f + (k == 2 ? 0.03f : 0)));
    /* eyes 36-41, 42-47: corner, top x2, corner, bottom x2 (image left to right) */
    static const float ex[6] = { -1, -1.f / 3, 1.f / 3, 1, 1.f / 3, -1.f / 3 };
    static const float ey[6] = { 0, -1, -1, 0, 1, 1 };
    float ew = 0.09f * W, eh = 0.045f * H;
    for (int k = 0; k < 6; k++) {
        put(f, 36 + k, lx + ex[k] * ew, ly + ey[k] * eh * fmaxf(f->eyeL, 0.02f));
        put(f, 42 + k, rx + ex[k] * ew, ry + ey[k] * eh * fmaxf(f->eyeR, 0.02f));
    }
    /* mouth 48-59 outer, 60-67 inner */
    static const float ox[12] = { -1, -2.f / 3, -1.f / 3, 0, 1.f / 3, 2.f / 3, 1, 2.f / 3, 1.f / 3, 0, -1.f / 3, -2.f / 3 };
    static const float oy[12] = { 0, -0.8f, -1, -0.9f, -1, -0.8f, 0, 0.8f, 1, 1, 1, 0.8f };
    static const float ix[8] = { -0.8f, -1.f / 3, 0, 1.f / 3, 0.8f, 1.f / 3, 0, -1.f / 3 };
    static const float iy[8] = { 0, -1, -1, -1, 0, 1, 1, 1 };
    float og = mrows / 2.f, lt = 0.03f * H;
    for (int k = 0; k < 12; k++) put(f, 48 + k, mx + ox[k] * mw, my + oy[k] * (og + lt));
    for (int k = 0; k < 8; k++) put(f, 60 + k, mx + ix[k] * mw, my + iy[k] * og);

    /* head angles (degrees) from the feature layout */
    f->roll = atan2f(ry - ly, rx - lx) * 180.f / PI_F;
    float fx = ((lx + rx) / 2 + mx) / 2, fy = ((ly + ry) / 2 + my) / 2;
    f->yaw = clampf((fx - (X + W / 2)) / (0.25f * W), -1, 1) * 60.f;
    f->pitch = clampf((fy - (Y + 0.58f * H)) / (0.25f * H), -1, 1) * 45.f;
}

/* ------------------------------------------------------------ JNI helpers */
static jobject new_gaze(JNIEnv *env, const Face *f, int angles, int full)
{
    jclass c = (*env)->FindClass(env, "ru/brinora/nativewrapper/HeadPoseGaze");
    if (!c) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, c, "<init>", "(ZDDD)V");
    jmethodID setRect = (*env)->GetMethodID(env, c, "setRect", "(IIII)V");
    jmethodID setConf = (*env)->GetMethodID(env, c, "setConfidence", "(F)V");
    jmethodID addLm = (*env)->GetMethodID(env, c, "addLandmark", "(II)Z");
    jmethodID setEyes = (*env)->GetMethodID(env, c, "setEyesOpenRatio", "(DD)V");
    jmethodID setMouth = (*env)->GetMethodID(env, c, "setMouthOpenRatio", "(D)V");
    if (!ctor || !setRect || !setConf || !addLm || !setEyes || !setMouth) return NULL;
    jobject o = (*env)->NewObject(env, c, ctor, angles ? JNI_TRUE : JNI_FALSE,
                                  (jdouble)(angles ? f->yaw : 0), (jdouble)(angles ? f->pitch : 0),
                                  (jdouble)(angles ? f->roll : 0));
    if (!o) return NULL;
    (*env)->CallVoidMethod(env, o, setRect, f->box.x, f->box.y, f->box.x + f->box.w, f->box.y + f->box.h);
    (*env)->CallVoidMethod(env, o, setConf, (jfloat)f->conf);
    if (full) {
        for (int i = 0; i < 68 && !(*env)->ExceptionCheck(env); i++)
            (*env)->CallBooleanMethod(env, o, addLm, f->lm[i][0], f->lm[i][1]);
        (*env)->CallVoidMethod(env, o, setEyes, (jdouble)f->eyeL, (jdouble)f->eyeR);
        (*env)->CallVoidMethod(env, o, setMouth, (jdouble)f->mouth);
    }
    (*env)->DeleteLocalRef(env, c);
    return (*env)->ExceptionCheck(env) ? NULL : o;
}

static int list_add(JNIEnv *env, jobject list, jobject item)
{
    if (!list || !item) return -1;
    jclass c = (*env)->GetObjectClass(env, list);
    jmethodID add = (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z");
    if (!add) return -1;
    (*env)->CallBooleanMethod(env, list, add, item);
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, item);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

/* rect i (left, top, right, bottom) from a float[]; whole image if absent */
static Box rect_at(JNIEnv *env, jfloatArray a, int i, int W, int H)
{
    Box b = { 0, 0, W, H };
    if (a && (*env)->GetArrayLength(env, a) >= 4 * (i + 1)) {
        jfloat r[4];
        (*env)->GetFloatArrayRegion(env, a, 4 * i, 4, r);
        for (int k = 0; k < 4; k++) r[k] = isfinite(r[k]) ? clampf(r[k], -1e6f, 1e6f) : 0;
        Box q = { (int)r[0], (int)r[1], (int)(r[2] - r[0]), (int)(r[3] - r[1]) };
        q = clip_box(q, W, H);
        if (q.w > 0 && q.h > 0) b = q;
    }
    return b;
}

static int rect_count(JNIEnv *env, jfloatArray a)
{
    int n = a ? (*env)->GetArrayLength(env, a) / 4 : 0;
    return n > 0 ? n : 1;
}

/* face + landmarks + angles on the whole frame -> list (0 or 1 entries); 0 = OK */
static jint extract_faces(JNIEnv *env, jlong mat, jobject list, int angles, int full)
{
    Grey G; Face f;
    if (!mat_grey(mat, &G)) return -1;
    Box all = { 0, 0, G.w, G.h };
    int found = find_face(&G, all, &f);
    if (found && full) analyze(&G, &f);
    free(G.g);
    if (!found) return 0;
    return list_add(env, list, new_gaze(env, &f, angles, full));
}

/* landmarks inside each given rect -> list (one entry per rect with a face); 0 = OK */
static jint extract_landmarks(JNIEnv *env, jlong mat, jobject list, jfloatArray rects)
{
    Grey G; Face f; int res = 0;
    if (!mat_grey(mat, &G)) return -1;
    for (int i = 0, n = rect_count(env, rects); i < n; i++) {
        if (!find_face(&G, rect_at(env, rects, i, G.w, G.h), &f)) continue;
        analyze(&G, &f);
        if (list_add(env, list, new_gaze(env, &f, 1, 1))) { res = -1; break; }
    }
    free(G.g);
    return res;
}

/* face box for the eye/mouth APIs: bright blob in the rect, else the rect itself */
static int face_in_rect(const Grey *G, Box r, Face *f)
{
    if (find_face(G, r, f)) return 1;
    return box_stats(G, r, f);
}

/* ------------------------------------------------------------------- Core */
JNIEXPORT jstring JNICALL NW(Core, jniGetGitRevision)(JNIEnv *env, jclass c)
{
    (void)c;
    return (*env)->NewStringUTF(env, "head_pose_det stand-in (stubs/native)");
}

/* ------------------------------------------------- HeadPoseDetector (sync) */
JNIEXPORT jint JNICALL NW(HeadPoseDetector, jniInit)(JNIEnv *e, jclass c, jstring m, jfloat fx, jfloat fy,
        jfloat cx, jfloat cy, jfloat k1, jfloat k2, jfloat p1, jfloat p2, jfloat k3)
{ return 0; }
JNIEXPORT jint JNICALL NW(HeadPoseDetector, jniBitmapExtractLandmarks)(JNIEnv *e, jobject o, jlong mat, jobject list, jfloatArray r)
{ return extract_landmarks(e, mat, list, r); }
JNIEXPORT jint JNICALL NW(HeadPoseDetector, jniBitmapExtractFaceGazes)(JNIEnv *e, jobject o, jlong mat, jobject list)
{ return extract_faces(e, mat, list, 1, 1); }
JNIEXPORT jint JNICALL NW(HeadPoseDetector, jniDeInit)(JNIEnv *e, jclass c) { return 0; }

/* ------------------------------------------ HeadPoseDetectorAsyncLandmarks */
JNIEXPORT jint JNICALL NW(HeadPoseDetectorAsyncLandmarks, jniInitAsyncLandmarks)(JNIEnv *e, jclass c, jstring m,
        jfloat fx, jfloat fy, jfloat cx, jfloat cy, jfloat k1, jfloat k2, jfloat p1, jfloat p2, jfloat k3)
{ return 0; }
JNIEXPORT jint JNICALL NW(HeadPoseDetectorAsyncLandmarks, jniBitmapExtractLandmarksAsync)(JNIEnv *e, jobject o, jlong mat, jobject list, jfloatArray r)
{ return extract_landmarks(e, mat, list, r); }
JNIEXPORT jint JNICALL NW(HeadPoseDetectorAsyncLandmarks, jniBitmapExtractFaceGazesAsync)(JNIEnv *e, jobject o, jlong mat, jobject list)
{ return extract_faces(e, mat, list, 1, 1); }

/* --------------------------------------------------------------- UltraFace */
JNIEXPORT jint JNICALL NW(UltraFace, jniInitUltraFace)(JNIEnv *e, jclass c, jstring m) { return 0; }
JNIEXPORT jint JNICALL NW(UltraFace, jniBitmapExtractUltraFace)(JNIEnv *e, jobject o, jlong mat, jobject list)
{ return extract_faces(e, mat, list, 0, 0); }
JNIEXPORT jint JNICALL NW(UltraFace, jniDeInitUltraFace)(JNIEnv *e, jclass c) { return 0; }

/* -------------------------------------------------------- EyeStateDetector */
JNIEXPORT jint JNICALL NW(EyeStateDetector, jniInitEyeState)(JNIEnv *e, jclass c, jstring m, jint threads) { return 0; }
JNIEXPORT jint JNICALL NW(EyeStateDetector, jniDeInitEyeState)(JNIEnv *e, jclass c) { return 0; }

/* one eye-open value per mat (mean of both eyes, -1 = unreadable mat) in face rect i (or rect 0) */
JNIEXPORT jfloatArray JNICALL NW(EyeStateDetector, jniBitmapDetectEyeState)(JNIEnv *env, jobject o, jlongArray mats, jfloatArray pts)
{
    int n = mats ? (*env)->GetArrayLength(env, mats) : 0;
    jfloatArray out = (*env)->NewFloatArray(env, n);
    if (!out || n == 0) return out;
    jlong *addr = malloc(sizeof(jlong) * n);
    jfloat *res = malloc(sizeof(jfloat) * n);
    if (!addr || !res) { free(addr); free(res); return out; }
    (*env)->GetLongArrayRegion(env, mats, 0, n, addr);
    int nr = rect_count(env, pts);
    for (int i = 0; i < n; i++) {
        Grey G; Face f;
        res[i] = -1;
        if (!mat_grey(addr[i], &G)) continue;
        if (face_in_rect(&G, rect_at(env, pts, i < nr ? i : 0, G.w, G.h), &f)) {
            analyze(&G, &f);
            if (f.eyeL >= 0 && f.eyeR >= 0) res[i] = (f.eyeL + f.eyeR) / 2;
        }
        free(G.g);
    }
    (*env)->SetFloatArrayRegion(env, out, 0, n, res);
    free(addr); free(res);
    return out;
}

/* ------------------------------------------------------ MouthStateDetector */
JNIEXPORT jint JNICALL NW(MouthStateDetector, jniInitMouthState)(JNIEnv *e, jclass c, jstring m) { return 0; }
JNIEXPORT jint JNICALL NW(MouthStateDetector, jniDeInitMouthState)(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jfloat JNICALL NW(MouthStateDetector, jniBitmapDetectMouthState)(JNIEnv *env, jobject o, jlong mat, jfloatArray rect)
{
    Grey G; Face f; float r = -1;
    if (!mat_grey(mat, &G)) return -1;
    if (face_in_rect(&G, rect_at(env, rect, 0, G.w, G.h), &f)) { analyze(&G, &f); r = f.mouth; }
    free(G.g);
    return r;
}

/* -------------------------------------------------- CameraSabotageDetector */
JNIEXPORT jint JNICALL NW(CameraSabotageDetector, jniInitCameraSabotage)(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jint JNICALL NW(CameraSabotageDetector, jniDeInitCameraSabotage)(JNIEnv *e, jclass c) { return 0; }
/* true (covered / blank) when >=95% of the pixels fall into one 21-level grey window */
JNIEXPORT jboolean JNICALL NW(CameraSabotageDetector, jniBitmapExtractCameraSabotage)(JNIEnv *e, jobject o, jlong mat)
{
    Grey G; long h[256], n, best = 0, win = 0;
    if (!mat_grey(mat, &G)) return JNI_FALSE;
    Box all = { 0, 0, G.w, G.h };
    n = hist(&G, all, 2, h);
    free(G.g);
    for (int i = 0; i < 256; i++) {
        win += h[i] - (i >= 21 ? h[i - 21] : 0);
        if (win > best) best = win;
    }
    return n > 0 && best * 100 >= n * 95 ? JNI_TRUE : JNI_FALSE;
}

/* -------------------------------------------------------- SeatBeltDetector */
JNIEXPORT jint JNICALL NW(SeatBeltDetector, jniInitSeatBelt)(JNIEnv *e, jclass c, jstring m, jstring cfg) { return 0; }
JNIEXPORT jint JNICALL NW(SeatBeltDetector, jniDeInitSeatBelt)(JNIEnv *e, jclass c) { return 0; }
/* FASTEN_FRONT (class 0) score = contrast of the stronger diagonal band of the body region */
JNIEXPORT jint JNICALL NW(SeatBeltDetector, jniBitmapExtractSeatBelt)(JNIEnv *env, jclass c, jlong mat, jobject cont)
{
    Grey G; Face f;
    if (!cont || !mat_grey(mat, &G)) return -1;
    Box all = { 0, 0, G.w, G.h };
    int top = find_face(&G, all, &f) ? f.box.y + f.box.h : (int)(0.45f * G.h);
    if (top > G.h - 8) top = G.h / 2;
    Box body = { 0, top, G.w, G.h - top };
    float band = 0.04f * (G.w < G.h ? G.w : G.h) + 1, best = 0;
    for (int d = 0; d < 2; d++) {           /* d=0: top-left -> bottom-right, d=1: top-right -> bottom-left */
        double x0 = d ? body.w : 0, dx = d ? -body.w : body.w, dy = body.h, len = sqrt(dx * dx + dy * dy);
        double sIn = 0, sOut = 0; long nIn = 0, nOut = 0;
        for (int y = body.y; y < body.y + body.h; y += 2)
            for (int x = 0; x < body.w; x += 2) {
                double dist = fabs(dy * (x - x0) - dx * (y - body.y)) / len;
                if (dist < band) { sIn += PX(&G, x, y); nIn++; } else { sOut += PX(&G, x, y); nOut++; }
            }
        if (nIn && nOut) {
            float ctr = (float)fabs(sIn / nIn - sOut / nOut) / 255.f;
            if (ctr > best) best = ctr;
        }
    }
    free(G.g);
    jclass cc = (*env)->GetObjectClass(env, cont);
    jmethodID add = (*env)->GetMethodID(env, cc, "addScore", "(IFIIII)V");
    if (!add) return -1;
    /* the Java side builds Rect(x, y, width, height) from the last four ints */
    (*env)->CallVoidMethod(env, cont, add, 0, (jfloat)clampf(best * 4, 0, 1), body.x, body.y, body.w, body.h);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

/* ------------------------------------------------------------ shared state */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static double now_s(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* ------------------------------------------------------------- PulseDetect */
#define PULSE_N 300
static double pulse_t[PULSE_N];
static float pulse_v[PULSE_N];
static int pulse_n;

JNIEXPORT jint JNICALL NW(PulseDetect, jniInitPulseDetect)(JNIEnv *e, jclass c)
{ pthread_mutex_lock(&lock); pulse_n = 0; pthread_mutex_unlock(&lock); return 0; }
JNIEXPORT jint JNICALL NW(PulseDetect, jniDeInitPulseDetect)(JNIEnv *e, jclass c)
{ pthread_mutex_lock(&lock); pulse_n = 0; pthread_mutex_unlock(&lock); return 0; }

/* bpm from mean crossings of the crop's mean green over >=4 s of samples; -1 until then */
JNIEXPORT jfloat JNICALL NW(PulseDetect, jniDetectPulse)(JNIEnv *e, jobject o, jlong mat,
        jint cx, jint cy, jint cw, jint ch, jint frameCount)
{
    Img im;
    if (!mat_img(mat, &im)) return -1;
    Box b = { cx, cy, cw, ch };
    b = clip_box(b, im.w, im.h);
    if (b.w <= 0 || b.h <= 0) return -1;
    double s = 0;
    int chn = im.cn >= 3 ? 1 : 0;
    for (int y = b.y; y < b.y + b.h; y++) {
        const unsigned char *p = im.data + (size_t)y * im.step + (size_t)b.x * im.cn + chn;
        for (int x = 0; x < b.w; x++, p += im.cn) s += *p;
    }
    float v = (float)(s / ((double)b.w * b.h));
    float bpm = -1;
    pthread_mutex_lock(&lock);
    if (pulse_n == PULSE_N) {
        memmove(pulse_t, pulse_t + 1, sizeof(double) * (PULSE_N - 1));
        memmove(pulse_v, pulse_v + 1, sizeof(float) * (PULSE_N - 1));
        pulse_n--;
    }
    pulse_t[pulse_n] = now_s(); pulse_v[pulse_n] = v; pulse_n++;
    double span = pulse_t[pulse_n - 1] - pulse_t[0];
    if (pulse_n >= 20 && span >= 4.0) {
        double mean = 0;
        for (int i = 0; i < pulse_n; i++) mean += pulse_v[i];
        mean /= pulse_n;
        int cross = 0, prev = 0;
        for (int i = 1; i + 1 < pulse_n; i++) {   /* 3-sample smoothing */
            double sm = (pulse_v[i - 1] + pulse_v[i] + pulse_v[i + 1]) / 3 - mean;
            int sg = sm > 0.05 ? 1 : sm < -0.05 ? -1 : 0;
            if (sg && prev && sg != prev) cross++;
            if (sg) prev = sg;
        }
        bpm = (float)(cross / 2.0 / span * 60.0);
    }
    pthread_mutex_unlock(&lock);
    return bpm;
}

/* ------------------------------------------------- CatboostContextDetector */
JNIEXPORT jint JNICALL NW(CatboostContextDetector, jniInitCatboostContext)(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jint JNICALL NW(CatboostContextDetector, jniDeInitCatboostContext)(JNIEnv *e, jclass c) { return 0; }
/* features[1] = mean speed (kph), [2] = acceleration std-dev; negative = urban */
JNIEXPORT jfloat JNICALL NW(CatboostContextDetector, jniRunCatboostContext)(JNIEnv *env, jobject o, jfloatArray a)
{
    if (!a || (*env)->GetArrayLength(env, a) < 3) return 0;
    jfloat f[3];
    (*env)->GetFloatArrayRegion(env, a, 0, 3, f);
    if (!isfinite(f[1]) || !isfinite(f[2])) return 0;
    return clampf((f[1] - 60.f) / 20.f - 0.5f * (f[2] - 1.5f), -5, 5);
}

/* ------------------------------------------------------ ExposureAdjustment */
static int cam_exposure = 100, led_state = 0;

JNIEXPORT jint JNICALL NW(ExposureAdjustment, jniInitExposure)(JNIEnv *e, jclass c, jlong capture)
{ pthread_mutex_lock(&lock); cam_exposure = 100; led_state = 0; pthread_mutex_unlock(&lock); return 0; }
JNIEXPORT jint JNICALL NW(ExposureAdjustment, jniDeInitExposure)(JNIEnv *e, jclass c) { return 0; }
JNIEXPORT jboolean JNICALL NW(ExposureAdjustment, jniSetAutoExposition)(JNIEnv *e, jobject o)
{ pthread_mutex_lock(&lock); cam_exposure = 100; pthread_mutex_unlock(&lock); return JNI_TRUE; }
JNIEXPORT jint JNICALL NW(ExposureAdjustment, jniGetLedState)(JNIEnv *e, jobject o)
{ pthread_mutex_lock(&lock); int v = led_state; pthread_mutex_unlock(&lock); return v; }
JNIEXPORT jint JNICALL NW(ExposureAdjustment, jniGetCameraExposure)(JNIEnv *e, jobject o)
{ pthread_mutex_lock(&lock); int v = cam_exposure; pthread_mutex_unlock(&lock); return v; }

/* mean brightness in [0,1] of ROI (left,top,right,bottom), else the second pair, else the frame */
JNIEXPORT jfloat JNICALL NW(ExposureAdjustment, jniEstimateExposure)(JNIEnv *e, jobject o, jlong mat,
        jint l, jint t, jint r, jint b, jint l2, jint t2, jint r2, jint b2)
{
    Grey G; long h[256];
    if (!mat_grey(mat, &G)) return -1;
    Box roi = { l, t, (int)((long long)r - l), (int)((long long)b - t) };
    Box roi2 = { l2, t2, (int)((long long)r2 - l2), (int)((long long)b2 - t2) };
    roi = clip_box(roi, G.w, G.h); roi2 = clip_box(roi2, G.w, G.h);
    if (roi.w <= 0 || roi.h <= 0) roi = roi2;
    if (roi.w <= 0 || roi.h <= 0) roi = (Box){ 0, 0, G.w, G.h };
    long n = hist(&G, roi, 1, h);
    double s = 0;
    for (int i = 0; i < 256; i++) s += (double)i * h[i];
    free(G.g);
    float est = n ? (float)(s / n / 255.0) : -1;
    pthread_mutex_lock(&lock);                  /* simulated auto exposure + IR LED */
    if (est >= 0 && est < 0.35f && cam_exposure < 1000) cam_exposure = cam_exposure * 11 / 10 + 1;
    else if (est > 0.65f && cam_exposure > 1) cam_exposure = cam_exposure * 9 / 10;
    if (est >= 0 && est < 0.2f && cam_exposure >= 1000) led_state = 1;
    else if (est > 0.5f) led_state = 0;
    pthread_mutex_unlock(&lock);
    return est;
}

/* ---------------------------------------------------- DashCamVideoRecorder */
typedef struct { FILE *f; int fps, maxSize, frames; } Rec;
static Rec recs[2];

static jint rec_init(JNIEnv *env, int which, int maxSize, int fps, jstring dir)
{
    if (!dir) return -1;
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    if (!d) return -1;
    char path[4096], stamp[32];
    time_t tt = time(NULL);
    struct tm tmv;
    localtime_r(&tt, &tmv);
    strftime(stamp, sizeof stamp, "%Y%m%d_%H%M%S", &tmv);
    snprintf(path, sizeof path, "%s/standin_%s_%s.pnm", d, which ? "secondary" : "primary", stamp);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    pthread_mutex_lock(&lock);
    Rec *rc = &recs[which];
    if (rc->f) fclose(rc->f);
    rc->f = fopen(path, "ab");
    rc->fps = fps; rc->maxSize = maxSize; rc->frames = 0;
    jint res = rc->f ? 0 : -2;
    pthread_mutex_unlock(&lock);
    return res;
}

static jint rec_deinit(int which)
{
    pthread_mutex_lock(&lock);
    Rec *rc = &recs[which];
    int bad = rc->f && fclose(rc->f) != 0;
    rc->f = NULL;
    pthread_mutex_unlock(&lock);
    return bad ? -1 : 0;
}

/* append the frame as P6 (RGB, from BGR/BGRA) or P5 (grey), subsampled to maxSize */
static jint rec_frame(int which, jlong mat)
{
    Img im;
    if (!mat_img(mat, &im)) return -2;
    pthread_mutex_lock(&lock);
    Rec *rc = &recs[which];
    jint res = 0;
    if (!rc->f) { res = -1; goto out; }
    int big = im.w > im.h ? im.w : im.h;
    int k = rc->maxSize > 0 && big > rc->maxSize ? (big + rc->maxSize - 1) / rc->maxSize : 1;
    int ow = (im.w + k - 1) / k, oh = (im.h + k - 1) / k, oc = im.cn == 1 ? 1 : 3;
    unsigned char *line = malloc((size_t)ow * oc);
    if (!line) { res = -3; goto out; }
    fprintf(rc->f, "P%d\n# frame %d fps %d\n%d %d\n255\n", oc == 1 ? 5 : 6, rc->frames, rc->fps, ow, oh);
    for (int y = 0; y < oh && !res; y++) {
        const unsigned char *p = im.data + (size_t)y * k * im.step;
        for (int x = 0; x < ow; x++) {
            const unsigned char *q = p + (size_t)x * k * im.cn;
            if (oc == 1) line[x] = q[0];
            else { line[3 * x] = q[2]; line[3 * x + 1] = q[1]; line[3 * x + 2] = q[0]; }
        }
        if (fwrite(line, oc, ow, rc->f) != (size_t)ow) res = -3;
    }
    free(line);
    if (fflush(rc->f) != 0) res = -3;
    if (!res) rc->frames++;
out:
    pthread_mutex_unlock(&lock);
    return res;
}

#define DC(m) NW(DashCamVideoRecorder, m)
JNIEXPORT jint JNICALL DC(jniInitVideoRecorderPrimary__IILjava_lang_String_2II)(JNIEnv *e, jclass c, jint maxSize, jint fps, jstring dir, jint method, jint backend)
{ return rec_init(e, 0, maxSize, fps, dir); }
JNIEXPORT jint JNICALL DC(jniInitVideoRecorderPrimary__ILjava_lang_String_2)(JNIEnv *e, jclass c, jint fps, jstring dir)
{ return rec_init(e, 0, 0, fps, dir); }
JNIEXPORT jint JNICALL DC(jniInitVideoRecorderPrimary__ILjava_lang_String_2I)(JNIEnv *e, jclass c, jint maxSize, jstring dir, jint backend)
{ return rec_init(e, 0, maxSize, 0, dir); }
JNIEXPORT jint JNICALL DC(jniInitVideoRecorderSecondary__IILjava_lang_String_2II)(JNIEnv *e, jclass c, jint maxSize, jint fps, jstring dir, jint method, jint backend)
{ return rec_init(e, 1, maxSize, fps, dir); }
JNIEXPORT jint JNICALL DC(jniInitVideoRecorderSecondary__ILjava_lang_String_2)(JNIEnv *e, jclass c, jint fps, jstring dir)
{ return rec_init(e, 1, 0, fps, dir); }
JNIEXPORT jint JNICALL DC(jniInitVideoRecorderSecondary__ILjava_lang_String_2I)(JNIEnv *e, jclass c, jint maxSize, jstring dir, jint backend)
{ return rec_init(e, 1, maxSize, 0, dir); }
JNIEXPORT jint JNICALL DC(jniDeInitPrimaryRecorder)(JNIEnv *e, jclass c) { return rec_deinit(0); }
JNIEXPORT jint JNICALL DC(jniDeInitSecondaryRecorder)(JNIEnv *e, jclass c) { return rec_deinit(1); }
JNIEXPORT jint JNICALL DC(jniRecordPrimaryVideoFrame)(JNIEnv *e, jclass c, jlong mat) { return rec_frame(0, mat); }
JNIEXPORT jint JNICALL DC(jniRecordSecondaryVideoFrame)(JNIEnv *e, jclass c, jlong mat) { return rec_frame(1, mat); }
