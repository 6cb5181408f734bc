#!/bin/bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied every AAR file to target/aar-files/main/ (compile+runtime) and target/aar-files/test/.
#  - unzips each AAR to target/aar/<file name>/ (test ones to target/test-aar/);
#  - puts each AAR's classes.jar (and libs/*.jar) contents into target/classes (test AARs:
#    target/test-classes), since Maven puts no AAR on a class path;
#  - runs Debian's aapt over the app's res/ plus every AAR's res/, generating R.java for the
#    app package and for every library package (--extra-packages), and the resources APK
#    (target/app-resources.ap_) that Robolectric loads in binary resources mode.
#  - writes target/AndroidManifest.xml: the app's manifest with its package (and ${applicationId}) set to the application
#    id of BuildConfig.java (R stays in APP_PACKAGE); Robolectric reads that one.
# Environment (set by the pom): BASEDIR BUILD_DIR APP_PACKAGE AAPT FRAMEWORK_RES
#   EXTRA_PACKAGES: more packages (colon-separated) that get an R class with all resources,
#   e.g. a former library module's package whose code imports its own R.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "aapt.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aapt.sh: $FRAMEWORK_RES not found (apt-get install android-framework-res)" >&2; exit 1; }

MAIN_SRC=$BASEDIR/src/main
APP_ID=$(sed -n 's/.*APPLICATION_ID = "\([^"]*\)".*/\1/p' "$MAIN_SRC/java/${APP_PACKAGE//.//}/BuildConfig.java")
MANIFEST=$BUILD_DIR/AndroidManifest.xml
GEN=$BUILD_DIR/generated-sources/r
APK=$BUILD_DIR/app-resources.ap_
mkdir -p "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"
sed -e "s/package=\"$APP_PACKAGE\"/package=\"$APP_ID\"/" -e "s/\${applicationId}/$APP_ID/g" "$MAIN_SRC/AndroidManifest.xml" > "$MANIFEST"

# classes.jar (and libs/*.jar) of an AAR -> a class directory
unpack_classes() { # aar-dir dest
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

shopt -s nullglob
# What the framework resources we link against define: its API level and its attr names.
# The AARs' res/ are rewritten for them (tools/aar-res-fix.py), so a change of framework
# (or of the fixer) means unpacking again.
FW_SDK=$("$AAPT" dump badging "$FRAMEWORK_RES" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
FW_ATTRS=$BUILD_DIR/framework-attrs.txt
stamp="$FRAMEWORK_RES $FW_SDK $(md5sum < "$BASEDIR/tools/aar-res-fix.py")"
if [ "$(cat "$BUILD_DIR/aar.stamp" 2>/dev/null)" != "$stamp" ]; then
  rm -rf "$BUILD_DIR/aar"
  "$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' > "$FW_ATTRS"
  echo "$stamp" > "$BUILD_DIR/aar.stamp"
fi
echo "aapt.sh: linking against $FRAMEWORK_RES (API $FW_SDK, $(wc -l < "$FW_ATTRS") attrs)"

# unzip the AAR files (again only when the .aar is newer than its folder)
for kind in main:aar test:test-aar; do
  from=$BUILD_DIR/aar-files/${kind%%:*}; to=$BUILD_DIR/${kind#*:}
  mkdir -p "$to"
  for f in "$from"/*.aar; do
    d=$to/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      if [ "$kind" = main:aar ] && [ -d "$d/res" ]; then
        python3 "$BASEDIR/tools/aar-res-fix.py" --sdk "$FW_SDK" --framework-attrs "$FW_ATTRS" "$d/res"
      fi
    fi
  done
done

res_args=()
pkgs=()
for d in "$BUILD_DIR"/aar/*/; do
  d=${d%/}
  unpack_classes "$d" "$BUILD_DIR/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # every library whose R.txt is not empty gets its own R class (its code reads pkg.R.*),
  # unless the sources already hold one for that package
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && \
       [ ! -f "$BASEDIR/src/main/java/${pkg//.//}/R.java" ]; then
      pkgs+=("$pkg")
    fi
  fi
done
for d in "$BUILD_DIR"/test-aar/*/; do
  unpack_classes "${d%/}" "$BUILD_DIR/test-classes"
done

for pkg in ${EXTRA_PACKAGES:+${EXTRA_PACKAGES//:/ }}; do pkgs+=("$pkg"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$MAIN_SRC/assets" ] && asset_args=(-A "$MAIN_SRC/assets")
main_res=()
[ -d "$MAIN_SRC/res" ] && main_res=(-S "$MAIN_SRC/res")

# Skip aapt when nothing it reads has changed (R.java kept as is, so javac need not rerun).
inputs=$( { echo "$FRAMEWORK_RES $extra ${res_args[*]}"; cat "$BUILD_DIR/aar.stamp";
            find "$MAIN_SRC/res" "$MAIN_SRC/assets" "$MANIFEST" "$BUILD_DIR"/aar-files/main \
                 -type f 2>/dev/null | sort | xargs md5sum; } | md5sum)
if [ -f "$APK" ] && [ -d "$GEN" ] && [ "$(cat "$BUILD_DIR/aapt.stamp" 2>/dev/null)" = "$inputs" ]; then
  echo "aapt.sh: resources unchanged, aapt skipped"
  exit 0
fi
rm -rf "$GEN" "$BUILD_DIR/aapt.stamp"
mkdir -p "$GEN"

# The app's res/ comes first: with several -S the first one found wins.
set -x
"$AAPT" package -f -m \
  -M "$MANIFEST" \
  --custom-package "$APP_PACKAGE" \
  -I "$FRAMEWORK_RES" \
  "${main_res[@]}" "${res_args[@]}" \
  --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} \
  "${asset_args[@]}" \
  -J "$GEN" \
  -F "$APK"
{ set +x; } 2>/dev/null
echo "$inputs" > "$BUILD_DIR/aapt.stamp"
