#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes, their res join the app's in one aapt run that makes R into target/gen.
set -e
shopt -s nullglob
cd target
rm -rf aar-x gen && mkdir -p aar-x gen classes
res=() pkgs=()
for aar in aar/*.aar; do
    d=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$d"/res/values*/*.xml
        res+=(-S "$d/res")
        pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
    fi
done
# A resource table's package name holds at most 127 characters, fewer than the app's: aapt is given a
# manifest named app.res, with full class names, whose package it renames back for the APK and R.
app=$(grep -o 'package="[^"]*"' ../src/main/AndroidManifest.xml | cut -d'"' -f2)
sed -e "s/package=\"$app\"/package=\"app.res\"/" -e "s/android:name=\"\./android:name=\"$app./" \
    ../src/main/AndroidManifest.xml > AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml --rename-manifest-package "$app" --custom-package "$app" \
    -S ../src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F res.ap_
