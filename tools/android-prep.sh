#!/bin/bash
# Prepares the Android side of a plain Maven build (no Gradle, no Android SDK).
#   android-prep.sh <basedir> <build dir> <framework-res.apk> <extra R packages, colon-separated>
# 0. copies src/main/java, less the files listed in build-excludes.txt, to <build>/included-sources
#    (the folder both compilers read).
# 1. unzips every AAR that maven-dependency-plugin copied to <build>/aar/main and puts its classes.jar
#    (and libs/*.jar) into <build>/classes; test-scope AARs (<build>/aar/test) go into <build>/test-classes.
# 2. runs aapt (v1): R.java for the app, the extra packages and every AAR package, and a binary
#    resource package <build>/android/resources.ap_ (with src/main/assets) for Robolectric.
# 3. writes <build>/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
B=$1; T=$2; FW=$3; EXTRA=${4:-}
X=$T/aar-x

# 0. sources less the left-out list (always: it is quick and the list may have changed)
SRC=$T/included-sources
rm -rf "$SRC"; mkdir -p "$SRC"
cp -a "$B/src/main/java/." "$SRC/"
left=0
while read -r path _; do
  case "$path" in ''|'#'*) continue ;; esac
  [ -e "$SRC/$path" ] || { echo "build-excludes.txt: no such file: $path" >&2; exit 1; }
  rm -f "$SRC/$path"; left=$((left + 1))
done < "$B/build-excludes.txt"
echo "android-prep: $left files left out of the build (build-excludes.txt)"

STAMP=$T/android/.prep-stamp
# skip the rest when nothing changed since the last run (mvn clean removes the stamp with everything else)
if [ -f "$STAMP" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] &&
   [ -z "$(find "$B/pom.xml" "$0" "$B/src/main/AndroidManifest.xml" "$B/src/main/res" "$B/src/main/assets" "$T/aar" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"
res_args=(); pkgs=()
extract() { # $1 = .aar, $2 = where its classes go, $3 = main|test
  local d="$X/$3/$(basename "$1" .aar)" j pkg
  mkdir -p "$d"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  if [ "$3" = main ]; then
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  return 0
}
shopt -s nullglob
for a in "$T"/aar/main/*.aar; do extract "$a" "$T/classes" main; done
for a in "$T"/aar/test/*.aar; do extract "$a" "$T/test-classes" test; done

extra=$(IFS=:; echo "${pkgs[*]}")
[ -n "$EXTRA" ] && extra="$EXTRA${extra:+:$extra}"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res_args[@]}" \
  -A "$B/src/main/assets" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  ${extra:+--extra-packages "$extra"} \
  -F "$T/android/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/android/resources.ap_
PROPS
touch "$STAMP"
echo "android-prep: ${#pkgs[@]} AAR packages, R for the app and $extra"
