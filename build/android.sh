#!/usr/bin/env bash
# Puts the AARs that copy-dependencies left in target/aar and target/aar-test on the classpath
# (their jars merged into target/classes or target/test-classes) and compiles the app's resources
# with those of the AARs into the R classes and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
packages=de.garnotix.fitnessraum_android_base:mobilebase:resources
for kind in aar aar-test; do
    out=$t/classes
    [ "$kind" = aar-test ] && out=$t/test-classes
    mkdir -p "$out"
    for aar in "$t/$kind"/*.aar; do
        dir=$t/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        rm -rf "$dir/jni"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        if [ "$kind" = aar ] && [ -d "$dir/res" ]; then
            # aapt 1 knows no AAPT2 <id name="x"/> shorthand
            find "$dir/res" -name 'values*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$dir/res")
        fi
        if [ "$kind" = aar ] && [ -s "$dir/R.txt" ]; then
            packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        fi
    done
done
mkdir -p $t/generated-sources/r $t/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J $t/generated-sources/r --extra-packages "$packages" -F $t/resources.ap_
