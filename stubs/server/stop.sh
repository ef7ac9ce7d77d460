#!/bin/sh
# Stops what start.sh started: parse-server, then the scratch PostgreSQL cluster.
HERE=$(cd "$(dirname "$0")" && pwd)
RUN=${LOOP_RUN_DIR:-$HERE/run}
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
if [ -f "$RUN/parse-server.pid" ]; then
    kill "$(cat "$RUN/parse-server.pid")" 2>/dev/null
    rm -f "$RUN/parse-server.pid"
fi
if [ -f "$RUN/pg/postmaster.pid" ]; then
    if [ "$(id -u)" = 0 ]; then
        runuser -u postgres -- "$PGBIN/pg_ctl" -D "$RUN/pg" -m fast stop >/dev/null
    else
        "$PGBIN/pg_ctl" -D "$RUN/pg" -m fast stop >/dev/null
    fi
fi
