#!/usr/bin/env bash
# Maven runs this in generate-sources: bash prepare-android.sh <target dir>
# Needs Debian packages aapt, android-framework-res, unzip. Input: target/aars.txt (written by dependency:build-classpath).
#  1. unzips every AAR to target/aars/<n>-<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     so kotlinc, javac and surefire all see the library classes
#  2. rewrites the few aapt2-only constructs in the AARs' res/ that aapt v1 rejects
#  3. aapt v1: src/main/res + every AAR's res/ -> target/resources.ap_ (+ assets, manifest) and the app's R.java
#  4. one R.java per library package, holding only that library's symbols (its R.txt) with the app's ids
#  0. first: the sources compiled = src/main/java less the files and folders named in excluded.txt, plus stubs/
set -euo pipefail
T=$1; B=$(dirname "$T")
GEN=$T/generated-sources/aapt
SRC=$T/app-sources
rm -rf "$SRC"; mkdir -p "$SRC"
cp -r "$B/src/main/java/." "$SRC/"
if [ -d "$B/stubs" ]; then cp -r "$B/stubs/." "$SRC/"; fi
{ grep -vE '^\s*(#|$)' "$B/excluded.txt" || true; } | sed -E 's/\s+#.*$//' | while read -r f; do rm -rf "${SRC:?}/$f"; done
rm -rf "$GEN" "$T/aars" "$T/classes"; mkdir -p "$GEN" "$T/classes" "$T/native"  # no class of an earlier build is left to compile against
# the stand-in for the native decoder library, on java.library.path in the tests
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/libsecore.so" "$B/stubs/native/secore.c"
res=(); n=0
for aar in $(tr ':' '\n' < "$T/aars.txt"); do
  n=$((n+1)); d=$T/aars/$n-$(basename "$aar" .aar); mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # resources qualified for API > 29 (-v30, -v31, ...) can't link against the API-29 framework-res.apk
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    # aapt2-only syntax: <id name=".."/>, format= on android: attrs in a declare-styleable, <dimen>30%</dimen>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' {} +
    # aapt v1 can't resolve a forward @id/x inside a layout: pre-declare every @+id of the AAR
    ids=$( (grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" || true) | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#')
    mkdir -p "$d/res/values"; echo "<resources>$ids</resources>" > "$d/res/values/aapt-ids.xml"
    res+=(-S "$d/res")
  fi
done
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions"

assets=(); if [ -d "$B/src/main/assets" ]; then assets=(-A "$B/src/main/assets"); fi
# the app's own modules that read their resources through an R of their own package
extra=androidx.core.lg:androidx.appcompat.ui.base:com.google.ads.mediation.facebook:app.reminder2:com.zaldadex.workout.base
extra=$extra:com.zaldadex.workout.report:com.workoutkit.core.framework:app.workout.module.report:app.workout.core.framework
extra=$extra:lib.workout.core.weight:lib.fitness.core.framework:com.zaldadex.workout.weight:com.zaldadex.workout.framework
extra=$extra:com.app.workout.weight:app.fitness.core.report
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_" > "$T/aapt.log" 2>&1 \
  || { cat "$T/aapt.log"; exit 1; }
grep -v "nothing matches overlay" "$T/aapt.log" || true

for d in "$T"/aars/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    ($2 " " $3) in val { k = $2 " " $3; body[$2] = body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$T/R.txt" "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done
