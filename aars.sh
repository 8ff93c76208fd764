#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): unpacks the AARs that dependency:copy-dependencies put
# in target/aars, puts their classes where javac and surefire see them, and has aapt build R and
# the resource table (target/resources.ap_) from src/main/res and every AAR's res/.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar" "$T/test-aar-classes"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    # androidx.test AARs come with Robolectric and belong on the test class path only.
    case "$name" in androidx.test*) out="$T/test-aar-classes" ;; *) out="$T/classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip answers 11 for a jar that holds nothing outside META-INF.
        [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]
    done
    [ "$out" = "$T/classes" ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"
