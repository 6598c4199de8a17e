#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
# target/classes; their res and the app's are merged into target/res (aapt v1 fails on the AARs'
# declare-styleable attrs as overlays), from which aapt makes R into target/gen for each package.
set -e
shopt -s nullglob
cd target
rm -rf aar-x gen res && mkdir -p aar-x gen res classes
pkgs=()
for aar in aar/*.aar; do
    n=$(basename "$aar" .aar) && d=aar-x/$n
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    files=("$d"/res/*/*)
    [ ${#files[@]} -gt 0 ] && pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
    for f in "${files[@]}"; do
        dir=res/$(basename "$(dirname "$f")") && mkdir -p "$dir"
        case $dir in
            res/values*) cp "$f" "$dir/$n-$(basename "$f")" ;;
            *) cp "$f" "$dir" ;;
        esac
    done
done
cp -r ../src/main/res/. res
sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' res/values*/*.xml
# A resource table's package name holds at most 127 characters, fewer than the app's: aapt is given a
# manifest named app.res, with full class names, whose package it renames back for the APK and R.
app=$(grep -o 'package="[^"]*"' ../src/main/AndroidManifest.xml | cut -d'"' -f2)
sed -e "s/package=\"$app\"/package=\"app.res\"/" -e "s/android:name=\"\./android:name=\"$app./" \
    ../src/main/AndroidManifest.xml > AndroidManifest.xml
aapt package -f -m -M AndroidManifest.xml --rename-manifest-package "$app" --custom-package "$app" -S res -I /usr/share/android-framework-res/framework-res.apk \
    -J gen --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F res.ap_
