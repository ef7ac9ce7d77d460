#!/bin/sh
# Starts the backend stand-in: a scratch PostgreSQL cluster and parse-server (server.js), and waits
# until parse-server answers. Everything it makes lives under $LOOP_RUN_DIR (default: ./run).
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
RUN=${LOOP_RUN_DIR:-$HERE/run}
"$HERE/stop.sh"
PGPORT=${LOOP_PG_PORT:-54329}
PARSE_PORT=${PARSE_PORT:-1337}
PGBIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
mkdir -p "$RUN/outbox"
as_postgres() {
    if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}
if [ ! -s "$RUN/pg/PG_VERSION" ]; then
    mkdir -p "$RUN/pg"
    [ "$(id -u)" = 0 ] && chown postgres "$RUN/pg"
    as_postgres "$PGBIN/initdb" -D "$RUN/pg" -U postgres -A trust >"$RUN/initdb.log"
fi
as_postgres "$PGBIN/pg_ctl" -D "$RUN/pg" -l "$RUN/pg/server.log" -w \
    -o "-p $PGPORT -k $RUN/pg -c listen_addresses=127.0.0.1" start >/dev/null
psql() { "$PGBIN/psql" -h 127.0.0.1 -p "$PGPORT" -U postgres -tAc "$1"; }
[ "$(psql "select 1 from pg_roles where rolname='loop'")" = 1 ] || psql "create role loop login password 'loop'"
[ "$(psql "select 1 from pg_database where datname='loop'")" = 1 ] || psql "create database loop owner loop"
cd "$HERE"
[ -d node_modules ] || npm ci --no-audit --no-fund
PARSE_SERVER_LOGS_FOLDER=$RUN/logs PARSE_PORT=$PARSE_PORT DATABASE_URI="postgres://loop:loop@127.0.0.1:$PGPORT/loop" LOOP_OUTBOX="$RUN/outbox" LOOP_PUSHES="$RUN/pushes.jsonl" LOOP_FILES="$RUN/files" \
    nohup node server.js >"$RUN/parse-server.log" 2>&1 &
echo $! >"$RUN/parse-server.pid"
i=0
until curl -sf "http://127.0.0.1:$PARSE_PORT/parse/health" >/dev/null && grep -q ready "$RUN/parse-server.log"; do
    i=$((i + 1))
    if [ $i -gt 120 ] || ! kill -0 "$(cat "$RUN/parse-server.pid")" 2>/dev/null; then
        cat "$RUN/parse-server.log"
        exit 1
    fi
    sleep 0.5
done
echo "backend stand-in up: http://127.0.0.1:$PARSE_PORT/parse"
