#!/bin/bash
# Run by `mvn` (generate-sources) with the build folder: unpacks each AAR that
# maven-dependency-plugin copied into its own folder, puts its jars on the class path
# (the test-only ones on the test class path), then has aapt make R and resources.ap_
# from the app's res and every AAR's res.
set -e
root=$(cd "$(dirname "$0")" && pwd)
cd "$1"
unpack() {
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*'; fi
        done
    done
}
mkdir -p classes test-classes assets generated-sources/r
unpack aar classes
unpack test-aar test-classes
res=() packages=()
for dir in aar/*/; do
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${res[@]}" -A assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.ap_
