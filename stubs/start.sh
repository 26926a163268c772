#!/usr/bin/env bash
# Starts the stub school server on localhost, points the app at it and boots the app under
# Robolectric, then prints what the screen shows (and writes target/screen.png).
#   bash stubs/start.sh [ActivityClass] [key=value,...]
# ActivityClass is a full class name (default: the launcher, v3.ui.DefaultPageActivity).
set -e
cd "$(dirname "$0")/.."
args=(-B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false)
[ -n "$1" ] && args+=("-Dstart.activity=$1")
[ -n "$2" ] && args+=("-Dstart.extras=$2")
mvn "${args[@]}" | grep -v '^\[' || true
