// Stand-in for the mail service the app's backend used: every message is written as one JSON file
// ({to, subject, text, attachments}) to the outbox folder instead of being sent.
const fs = require('fs');
const path = require('path');

let sequence = 0;

function outboxDir() {
  return process.env.LOOP_OUTBOX || path.join(__dirname, 'run', 'outbox');
}

function sendMail(message) {
  const dir = outboxDir();
  fs.mkdirSync(dir, { recursive: true });
  sequence += 1;
  const name = `${Date.now()}-${process.pid}-${sequence}.json`;
  fs.writeFileSync(path.join(dir, name), JSON.stringify(message, null, 2));
  return Promise.resolve();
}

module.exports = () => ({ sendMail });
module.exports.sendMail = sendMail;
