#!/bin/sh
# Builds the stand-in for the native library "head_pose_det" (stubs/native/*.c)
# into <output dir>/libhead_pose_det.so with the machine's C compiler and the
# JDK's JNI headers. Plain C, no arch-specific code (x86-64 and aarch64).
# With the served OpenCV jar given, it also puts that jar's OpenCV library for
# this machine into <output dir> under the name the code loads (opencv_java4).
#
# usage: tools/build-native.sh <output dir> [opencv jar]
# env:   JAVA_HOME (optional; else derived from `javac` on PATH), CC (default gcc)
set -eu

if [ $# -lt 1 ]; then
    echo "usage: $0 <output dir>" >&2
    exit 2
fi
OUT=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
CC=${CC:-gcc}

if [ -z "${JAVA_HOME:-}" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    JAVAC=$(command -v javac || true)
    if [ -z "$JAVAC" ]; then
        echo "build-native.sh: JAVA_HOME has no include/jni.h and javac is not on PATH" >&2
        exit 1
    fi
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$JAVAC")")")
fi
if [ ! -f "$JAVA_HOME/include/jni.h" ]; then
    echo "build-native.sh: no JNI headers under $JAVA_HOME/include" >&2
    exit 1
fi

mkdir -p "$OUT"
"$CC" -shared -fPIC -O2 -Wall -fvisibility=hidden \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$OUT/libhead_pose_det.so" "$ROOT"/stubs/native/*.c -lm -lpthread
echo "build-native.sh: built $OUT/libhead_pose_det.so"

if [ $# -ge 2 ]; then
    case $(uname -m) in
        x86_64) ARCH=x86_64 ;;
        aarch64|arm64) ARCH=ARMv8 ;;
        *) echo "build-native.sh: no OpenCV library for $(uname -m)" >&2; exit 1 ;;
    esac
    unzip -p "$2" "nu/pattern/opencv/linux/$ARCH/libopencv_java490.so" > "$OUT/libopencv_java4.so"
    echo "build-native.sh: $OUT/libopencv_java4.so from $2 ($ARCH)"
fi
