#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res into aapt) and runs aapt:
# com.baidu.faceu.R and each AAR's R into target/generated-sources/r, resources into target/resources.ap_.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-unpacked
RES_ARGS=()
EXTRA=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "../../../$aar")
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd $T/classes && jar xf "../aar-unpacked/$name/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
    fi
    if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        EXTRA+=("$pkg")
    fi
done
rm -rf $T/classes/META-INF/*.kotlin_module 2>/dev/null || true
extra=$(IFS=:; echo "${EXTRA[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
    ${extra:+--extra-packages "$extra"} -F $T/resources.ap_
