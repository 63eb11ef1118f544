#!/usr/bin/env bash
# Called by Maven (pom.xml) in initialize: unpacks the AARs that Maven copied to target/aar,
# links src/main/res, every AAR's res and src/main/assets with Debian's aapt into target/resources.apk,
# writes the AARs' R classes to target/aapt/gen and unpacks their classes into target/classes.
# androidx.test:monitor (target/test-aar) only gives its classes, as target/monitor.jar, for the tests.
set -euo pipefail
target=$1
out=$target/aapt
rm -rf "$out" && mkdir -p "$out/gen" "$target/classes"
res=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  dir=$out/lib/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ]; then
    # Debian's aapt knows neither <id name=".."/> nor the framework attr android:lStar.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/gen" -F "$target/resources.apk"
# The app's own R is src/main/java/com/welmenia/games/R.java, whose ids res/values/public.xml pins.
rm -r "$out/gen/com/welmenia/games"
(cd "$out" && jar xf "$target/test-aar/monitor.aar" classes.jar && mv classes.jar "$target/monitor.jar")
