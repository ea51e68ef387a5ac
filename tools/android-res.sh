#!/bin/bash
# Makes AARs usable by plain Maven + Robolectric (run by exec-maven-plugin in generate-sources):
#  - classes.jar (+ libs/*.jar) of every AAR  -> unpacked into CLASSES_DIR (target/classes),
#    which is on the compile class path and on the test class path
#  - res/ of the app + every AAR -> Debian's aapt (v1) -> R.java + resources .ap_ (assets inside)
#  - com/android/tools/test_config.properties in TEST_CLASSES_DIR for Robolectric
# usage: android-res.sh AAR_DIR OUT_DIR CLASSES_DIR GEN_DIR TEST_CLASSES_DIR MANIFEST RES_DIR [ASSETS_DIR [PACKAGE]]
#   PACKAGE: only needed when the manifest has no package="..." (Gradle's `namespace`)
# needs: aapt android-framework-res unzip (Debian packages)
set -euo pipefail
AARS=$1 OUT=$2 CLASSES=$3 GEN=$4 TESTCLASSES=$5 MANIFEST=$6 RES=$7 ASSETS=${8:-} PKG=${9:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$OUT/aar" "$OUT/app" "$OUT/assets" "$OUT/ids" "$GEN"
mkdir -p "$OUT/aar" "$OUT/app" "$OUT/assets" "$OUT/ids/values" "$GEN" "$CLASSES"
[ -n "$ASSETS" ] && [ -d "$ASSETS" ] && cp -r "$ASSETS/." "$OUT/assets/"
[ -d "$RES" ] && cp -r "$RES" "$OUT/app/res"        # a copy: the fixes below also apply to it
# -Dserver.port=N (pom -> SERVER_PORT): the app's server_url setting names that port of this machine
[ -n "${SERVER_PORT:-}" ] && [ -f "$OUT/app/res/values/config.xml" ] && \
  sed -i -E "s#(<string name=\"server_url\"[^>]*>http://127\.0\.0\.1:)[0-9]+/#\1$SERVER_PORT/#" "$OUT/app/res/values/config.xml"

if ! grep -q 'package="' "$MANIFEST"; then            # aapt needs the package in the manifest
  [ -n "$PKG" ] || { echo "android-res: $MANIFEST has no package=\"...\": pass the package as 9th argument" >&2; exit 1; }
  sed -E "0,/<manifest /s//<manifest package=\"$PKG\" /" "$MANIFEST" > "$OUT/AndroidManifest.xml"; MANIFEST=$OUT/AndroidManifest.xml
fi
S=(-S "$OUT/app/res") P=()                            # -S order = precedence: app first
for aar in "$AARS"/*.aar; do
  n=$(basename "$aar" .aar); d="$OUT/aar/$n"; mkdir -p "$d"
  unzip -qq -o "$aar" -d "$d" -x 'META-INF/*' 'jni/*' 2>/dev/null || [ $? = 11 ]   # 11: nothing to exclude
  for j in "$d/classes.jar" "$d"/libs/*.jar; do          # some AARs (KMP roots) have no classes.jar
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$CLASSES" -x 'META-INF/*' 'module-info.class' '*/module-info.class' 2>/dev/null || [ $? = 11 ]
  done
  [ -d "$d/assets" ] && cp -r -n "$d/assets/." "$OUT/assets/"
  # the pre-AndroidX support libraries (Facebook SDK 5.x) are wanted for their classes only: their
  # res re-declare appcompat's attrs in older formats, and androidx's res serve their R lookups
  case $n in com.android.support.*) rm -rf "$d/res";; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then       # this library's classes read <its package>.R
    P+=("$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
RESDIRS=("$OUT/app/res" "$OUT"/aar/*/res)

# --- Debian's aapt is v1 and framework-res.apk is API 29; newer AARs are made for aapt2 and API 3x ---
fwapi=$(aapt dump badging "$FRAMEWORK" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'/\1/p")
aapt dump resources "$FRAMEWORK" 2>/dev/null \
  | sed -n -E 's/.* android:attr\/([A-Za-z0-9_]+): flags=0x40000000.*/\1/p' | sort -u > "$OUT/framework-attrs.txt"
# 1. resources for API levels above framework-res (values-v31/, color-v31/ ...) reference framework
#    attrs/colors aapt cannot know: drop them; Robolectric (SDK 35) then uses the unversioned ones.
for d in "$OUT"/app/res/*-v[0-9]* "$OUT"/aar/*/res/*-v[0-9]*; do
  [ -d "$d" ] || continue; v=${d##*-v}
  [ -z "${v//[0-9]/}" ] && [ "$v" -gt "${fwapi:-29}" ] && rm -rf "$d"
done
# 2. aapt2-only syntax in values:
#    <id name="x"/> -> <item type="id" name="x"/>;  <dimen>30%</dimen> -> <item type="dimen">30%</item>;
#    <attr format=".." name="android:x"/> (re-declares a framework attr; aapt: "already defined") -> no format
for f in "$OUT"/app/res/values*/*.xml "$OUT"/aar/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="\1"/>#g
             s#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g
             s#<attr format="[^"]*" name="android:#<attr name="android:#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$f"
done
# 3. <macro name="m">value</macro> (aapt2): inline every @macro/m, drop the definitions
grep -h -o -E '<macro name="[^"]+">[^<]*</macro>' "$OUT"/aar/*/res/values/*.xml 2>/dev/null \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' > "$OUT/macros.tsv" || true
if [ -s "$OUT/macros.tsv" ]; then
  grep -rlE '@macro/|<macro ' "${RESDIRS[@]}" | while read -r f; do
    awk -F'\t' 'FNR==NR { m[$1]=$2; next }
      { while (match($0, /@macro\/[A-Za-z0-9_]+/)) $0 = substr($0, 1, RSTART-1) m[substr($0, RSTART+7, RLENGTH-7)] substr($0, RSTART+RLENGTH) }
      !/<macro name=/' "$OUT/macros.tsv" "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
fi
# 4. framework attrs newer than API 29 (android:lStar, API 31, androidx.core >= 1.7):
#    in a <declare-styleable>, <attr name="android:lStar"/> becomes an app attr named android_lStar
#    (same R field name, ColorStateListItem_android_lStar, that the library's classes read);
#    as an XML attribute or a style <item> it is removed.
grep -rhoE '(<attr name="|<item name="|\s)android:[A-Za-z0-9_]+' "${RESDIRS[@]}" 2>/dev/null \
  | sed -E 's/.*android://' | sort -u | comm -23 - "$OUT/framework-attrs.txt" > "$OUT/unknown-attrs.txt"
while read -r a; do
  echo "android-res: android:$a is newer than framework-res (API $fwapi): styleable entry -> app attr android_$a, uses removed" >&2
  grep -rlE "android:$a\b" "${RESDIRS[@]}" | xargs sed -i -E \
    -e "s#<attr name=\"android:$a\"\s*/>#<attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g" \
    -e "s#\s+android:$a=\"[^\"]*\"##g" -e "/<item name=\"android:$a\"/d"
done < "$OUT/unknown-attrs.txt"
# 5. aapt2 accepts @id/x when x is declared nowhere (or later): declare every id referenced
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${RESDIRS[@]}" 2>/dev/null | sed -E 's#.*id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$OUT/ids/values/ids.xml"

rm -f "$OUT/resources.ap_"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" "${S[@]}" -S "$OUT/ids" \
  -A "$OUT/assets" -I "$FRAMEWORK" -J "$GEN" -F "$OUT/resources.ap_" 2>&1 \
  | grep -v -E '^\s*$|has no default translation|^Configurations:|^ \(default\)|^ [a-z]{2}(-r[A-Z]{2})?$' >&2 || true
[ -f "$OUT/resources.ap_" ] || { echo "android-res: aapt failed" >&2; exit 1; }

# 6. R classes. The app's R (constants, so @BindView(R.id.x) and switch/case compile) comes from aapt.
#    Each library's R.<type> just extends the app's R.<type>: a library's precompiled
#    `getstatic androidx/appcompat/R$attr.x` resolves through the superclass (JVMS 5.4.3.2), so there is
#    no need for aapt --extra-packages (a full 2.5 MB copy of R.java per library, ~100 MB to compile).
app=$(grep -o -m1 'package="[^"]*"' "$MANIFEST" | cut -d'"' -f2)
appR="$GEN/${app//.//}/R.java"
sed -i -E 's/public static final class ([A-Za-z0-9_]+) \{/public static class \1 {/' "$appR"
types=$(sed -n -E 's/.*public static class ([A-Za-z0-9_]+) \{.*/\1/p' "$appR")
for p in $(printf '%s\n' "${P[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done

# 7. Robolectric's build-system API (read by org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$TESTCLASSES/com/android/tools"
cat > "$TESTCLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$(readlink -f "$MANIFEST")
android_resource_apk=$(readlink -f "$OUT/resources.ap_")
android_custom_package=$app
EOF
echo "android-res: $(( ${#S[@]} / 2 - 1 )) AARs with res, $(printf '%s\n' "${P[@]}" | sort -u | wc -l) library R classes -> $(readlink -f "$OUT/resources.ap_")"
