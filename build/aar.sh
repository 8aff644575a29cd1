#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go onto the
# compile (or, for test-only ones, the test) class path; their res go to Debian's aapt, which
# generates R for the app and for each library package and the resources apk Robolectric loads.
set -euo pipefail
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
aar="$target/aar"; classes="$aar/classes"; tclasses="$aar/test-classes"
mkdir -p "$classes" "$tclasses" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
stamp="$aar/.unpacked"
if [ ! -f "$stamp" ]; then
  for f in "$aar"/*.aar; do
    n=$(basename "$f" .aar); d="$aar/$n"; rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && unzip -qo "$f")
    case "$n" in androidx.test*|*espresso*) out="$tclasses";; *) out="$classes";; esac
    [ -f "$d/classes.jar" ] && (cd "$out" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$out" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || true); done
  done
  # the pull-to-refresh library is served as sources (apklib)
  rm -rf "$target/pulltorefresh"; mkdir -p "$target/pulltorefresh"
  (cd "$target/pulltorefresh" && unzip -qo "$aar"/*pulltorefresh*.apklib)
  touch "$stamp"
fi
cp -a "$classes/." "$target/classes/"; cp -a "$tclasses/." "$target/test-classes/"
# res of the libraries whose classes read their own R
libs="com.android.support.recyclerview-v7-28.0.0:android.support.v7.recyclerview
com.android.support.support-compat-28.0.0:android.support.compat
com.android.support.coordinatorlayout-28.0.0:android.support.coordinatorlayout
com.facebook.fresco.drawee-1.13.0:com.facebook.drawee
com.alipay.sdk.alipaysdk-android-15.8.40:com.alipay.sdk"
args=(); pkgs=""
for l in $libs; do
  d="$aar/${l%%:*}/res"; [ -d "$d" ] && args+=(-S "$d"); pkgs="$pkgs:${l##*:}"
done
args+=(-S "$target/pulltorefresh/res"); pkgs="$pkgs:com.handmark.pulltorefresh.library"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "${pkgs#:}" -F "$target/resources.apk"
