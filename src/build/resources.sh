#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin) in generate-sources: unpacks the support library's
# AARs (classes into target/classes, test AARs into target/test-classes), puts highlight.js into
# the assets, and runs Debian's aapt, which writes R.java for the app and every library package
# and packs resources and assets into target/resources.ap_, the file Robolectric reads.
# Argument: the highlight.js version of the webjar that Maven copied to target/webjars.
set -euo pipefail
hljs=META-INF/resources/webjars/highlightjs/$1
rm -rf target/aar target/assets target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r

resources=() packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then resources+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
done
for aar in target/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > target/test-aar-classes.jar
    unzip -qo target/test-aar-classes.jar -d target/test-classes
done

cp -r src/main/assets target/assets
unzip -p target/webjars/highlightjs.jar "$hljs/highlight.min.js" > target/assets/js/hljs.js
unzip -p target/webjars/highlightjs.jar "$hljs/styles/default.min.css" > target/assets/css/hljs.css

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resources[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -A target/assets \
    -J target/generated-sources/r -F target/resources.ap_
