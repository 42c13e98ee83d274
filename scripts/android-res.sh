#!/usr/bin/env bash
# Android libraries (AARs) for a Maven build with no Gradle and no Android SDK.
# Maven runs this in generate-sources, after maven-dependency-plugin has copied
# the AARs to <build>/aar/main (compile+runtime scope) and <build>/aar/all (+ test scope).
#
#  1. unzips each AAR; puts its classes.jar and libs/*.jar into <build>/classes
#     (test AARs: <build>/test-classes), where kotlinc, javac and surefire all see them;
#  2. patches the AARs' res/ for Debian's aapt 1 (it predates aapt2 syntax);
#  3. runs aapt against Debian's framework-res.apk (API 29): it writes the app's R.java,
#     R.txt, and <build>/resources.ap_ (compiled manifest + resources.arsc + res/);
#  4. writes an R.java for every library package whose R.txt is non-empty, holding
#     that library's symbols with the app's final ids (library code reads its own R);
#  5. writes <build>/test-classes/com/android/tools/test_config.properties,
#     which tells Robolectric where the manifest and the resource APK are.
#
# Usage: android-res.sh <project basedir> <build directory>
set -euo pipefail

BASE=$(cd "${1:?project basedir}" && pwd)
OUT=$(cd "${2:?build directory}" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets

command -v "$AAPT" >/dev/null || { echo "android-res.sh: no aapt; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: no unzip; run: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: no $FRAMEWORK_RES; run: apt-get install -y android-framework-res" >&2; exit 1; }

EXP=$OUT/aar/exploded
IDS=$OUT/aar/ids-res
GEN=$OUT/generated-sources/aapt
SYM=$OUT/aapt
rm -rf "$EXP" "$IDS" "$GEN" "$SYM"
mkdir -p "$EXP" "$IDS/values" "$GEN" "$SYM" "$OUT/classes" "$OUT/test-classes"

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# Unzip an AAR's jars into a classes directory. Each jar's META-INF/*.kotlin_module is
# kept under a unique name: kotlinc reads every such file in META-INF to find top-level
# functions, and two libraries with the same module name would otherwise overwrite each other.
extract_classes() { # <exploded aar> <classes dir> <name>
  local d=$1 dest=$2 name=$3 j tmp m
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$dest" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' \
      2> >(grep -v 'excluded filename not matched' >&2)
    tmp=$(mktemp -d)
    unzip -q -o -j "$j" 'META-INF/*.kotlin_module' -d "$tmp" >/dev/null 2>&1 || true
    for m in "$tmp"/*.kotlin_module; do
      [ -f "$m" ] || continue
      mkdir -p "$dest/META-INF"
      mv "$m" "$dest/META-INF/${name}__$(basename "$m")"
    done
    rm -rf "$tmp"
  done
}

# AARs still built against the old support library (SmartRefreshLayout 2.x on Maven Central)
# get jetified: android.support.* -> androidx.*, as Gradle's android.enableJetifier=true does.
# JETIFIER_CP (set by the pom) is jetifier-processor's class path.
TO_JETIFY=()
TMPJAR=$(mktemp --suffix=.jar)
for aar in "$OUT/aar/main"/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$TMPJAR" 2>/dev/null || continue
  # jetify: references android/support/ and none to androidx/ (androidx.core itself keeps a few
  # android.support.v4 AIDL classes: leave androidx libraries alone)
  n=$(unzip -p "$TMPJAR" '*.class' 2>/dev/null | grep -ac 'android/support/' || true)
  x=$(unzip -p "$TMPJAR" '*.class' 2>/dev/null | grep -ac 'androidx/' || true)
  if [ "${n:-0}" -gt 0 ] && [ "${x:-0}" -eq 0 ]; then TO_JETIFY+=("$aar"); fi
done
rm -f "$TMPJAR"
if [ ${#TO_JETIFY[@]} -gt 0 ]; then
  [ -n "${JETIFIER_CP:-}" ] || { echo "android-res.sh: ${TO_JETIFY[*]} need jetifier; JETIFIER_CP is not set" >&2; exit 1; }
  mkdir -p "$OUT/aar/jetified"
  JARGS=()
  for aar in "${TO_JETIFY[@]}"; do JARGS+=("$aar" "$OUT/aar/jetified/$(basename "$aar")"); done
  java -cp "$JETIFIER_CP" "$BASE/scripts/Jetify.java" "${JARGS[@]}"
  for aar in "${TO_JETIFY[@]}"; do mv -f "$OUT/aar/jetified/$(basename "$aar")" "$aar"; done
  echo "android-res.sh: jetified ${TO_JETIFY[*]##*/}"
fi

declare -A PKG_RTXT=()     # library package -> its R.txt files
LIB_RES=()                 # "<R.txt line count> <res dir>"
for scope in main test; do
  dest=$OUT/classes; src=$OUT/aar/main
  [ "$scope" = test ] && { dest=$OUT/test-classes; src=$OUT/aar/all; }
  for aar in "$src"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -f "$OUT/aar/main/$name.aar" ] && continue   # test-only AARs
    d=$EXP/$name
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    extract_classes "$d" "$dest" "$name"
    [ "$scope" = main ] || continue          # test AARs: classes only
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      LIB_RES+=("$(wc -l < "${d}/R.txt" 2>/dev/null || echo 0) $d/res")
    fi
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then
      PKG_RTXT[$pkg]="${PKG_RTXT[$pkg]:-} $d/R.txt"
    fi
  done
done

# aapt 1 does not know some aapt2-era syntax that newer AARs ship:
#  - <id name="x"/>                         -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/>   -> <attr name="android:x"/> (re-declaring a framework attr's format is an error)
for f in $(grep -rlE '<id name=|<attr format="[^"]*" name="android:|<attr name="android:[^"]*" format=' --include='*.xml' "$EXP"/*/res 2>/dev/null || true); do
  sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    "$f"
done

# Newer AARs list framework attrs from API > 29 in their <declare-styleable>s (androidx.core >= 1.7:
# android:lStar); aapt -m then fails ("unable to find attribute android:lStar"). Rename each such
# android:X to an app attr android_X: the R field keeps its name (Styleable_android_X), and the
# value simply is never set, as on a device older than the attr.
"$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$SYM/framework-attrs.txt"
{ grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$EXP"/*/res/values* 2>/dev/null || true; } \
  | sed 's/.*android://; s/"//' | sort -u > "$SYM/styleable-android-attrs.txt"
MISSING_ATTRS=$(comm -23 "$SYM/styleable-android-attrs.txt" "$SYM/framework-attrs.txt")
for a in $MISSING_ATTRS; do
  for f in $(grep -rlE "<attr name=\"android:$a\"" "$EXP"/*/res/values* 2>/dev/null); do
    sed -i -E "s#<attr name=\"android:$a\"#<attr name=\"android_$a\"#g" "$f"
  done
done

# aapt 1 rejects @id/x when x's "@+id/x" comes later in the same file: declare every
# @+id of the app and the libraries up front (lowest-priority overlay).
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$APP_RES" "$EXP"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  for a in $MISSING_ATTRS; do echo "  <attr name=\"android_$a\"/>"; done
  echo '</resources>'
} > "$IDS/values/ids.xml"

# -S order = precedence. App first, then libraries, the ones with the biggest R.txt
# first (an AAR's R.txt also lists its dependencies' symbols, so big = higher up the graph).
RES_ARGS=(-S "$APP_RES")
if [ ${#LIB_RES[@]} -gt 0 ]; then
  while read -r _ dir; do RES_ARGS+=(-S "$dir"); done < <(printf '%s\n' "${LIB_RES[@]}" | sort -k1,1nr -k2)
fi
RES_ARGS+=(-S "$IDS")
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages com.bytedance.sdk.openadsdk \
  -J "$GEN" --output-text-symbols "$SYM" \
  -F "$OUT/resources.ap_"

APP_PKG=$(manifest_package "$MANIFEST")

# One R.java per library package: the symbols of its R.txt, with the app's ids.
for pkg in "${!PKG_RTXT[@]}"; do
  [ "$pkg" = "$APP_PKG" ] && continue
  dir=$GEN/${pkg//.//}
  mkdir -p "$dir"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    {
      k = $1 " " $2 " " $3
      if (!(k in val)) { if (!(k in done)) { done[k] = 1; dropped++ } next }
      if (k in done) next
      done[k] = 1; t = $2
      if (!(t in body)) { order[++n] = t; body[t] = "" }
      if ($1 == "int[]") body[t] = body[t] "    public static final int[] " $3 " = " val[k] ";\n"
      else               body[t] = body[t] "    public static final int " $3 " = " val[k] ";\n"
    }
    END {
      # symbols the library was built with that the resolved resource set lacks (a version
      # mismatch): code that reads them fails with NoSuchFieldError
      if (dropped > 0) printf "android-res.sh: %s: %d R.txt symbols not in the app resources, left out\n", pkg, dropped > "/dev/stderr"
      print "/* Generated by android-res.sh from the library R.txt and the app R.txt. */"
      print "package " pkg ";"
      print "public final class R {"
      print "  private R() {}"
      for (i = 1; i <= n; i++) {
        t = order[i]
        print "  public static final class " t " {"
        print "    private " t "() {}"
        printf "%s", body[t]
        print "  }"
      }
      print "}"
    }' "$SYM/R.txt" ${PKG_RTXT[$pkg]} > "$dir/R.java"
done

# Robolectric (4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package).
CFG=$OUT/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF

echo "android-res.sh: $(ls "$OUT/aar/main" | wc -l) main AARs, ${#PKG_RTXT[@]} library R classes, resources in $OUT/resources.ap_"
